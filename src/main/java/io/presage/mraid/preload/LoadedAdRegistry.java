/*
 * Holds preloaded creatives until they are shown or dropped; each is a LoadedAd with its ad, web
 * view, load time and a reference to its owner callback. take hands a view out and forgets it, and
 * remove drops a failed one. clear evicts the entries of a reloading owner together with expired
 * or ownerless ones.
 */
package io.presage.mraid.preload;

import android.webkit.WebView;

import io.presage.common.webview.WebViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The preloaded creatives waiting to be shown. Used on the main thread only.
 */
public final class LoadedAdRegistry {
    public static final LoadedAdRegistry INSTANCE = new LoadedAdRegistry();
    /** How long a preloaded creative may wait to be shown. */
    public static final long EXPIRY_MS = 60 * 60 * 1000L;
    private static final List<LoadedAd> loadedAds = new ArrayList<>();

    private LoadedAdRegistry() {
    }

    public void register(LoadedAd loadedAd) {
        loadedAds.add(loadedAd);
    }

    public static void remove(LoadedAd loadedAd) {
        loadedAds.remove(loadedAd);
    }

    /** Hands the preloaded web view of the ad over to the caller, or null when none is waiting. */
    public static WebView take(String adId) {
        for (LoadedAd loadedAd : loadedAds) {
            if (loadedAd.getAd().getId().equals(adId)) {
                // Returning right after the remove means the loop never advances, so the changed
                // list is never iterated further.
                loadedAds.remove(loadedAd);
                return loadedAd.getWebView();
            }
        }
        return null;
    }

    /**
     * Drops the entries of the callback, whose owner is reloading, and expired entries of the others,
     * whose owners are asked to refresh.
     */
    public static void clear(ResponseCallback callback) {
        long now = System.currentTimeMillis();
        Set<ResponseCallback> expired = new LinkedHashSet<>();
        for (Iterator<LoadedAd> it = loadedAds.iterator(); it.hasNext(); ) {
            LoadedAd loadedAd = it.next();
            ResponseCallback owner = loadedAd.getCallbackReference().get();
            // An entry loaded at 0 expires once now passes 3,600,000, and at exactly 3,600,000 it
            // stays. An entry whose reference no longer yields an owner is evicted as well.
            if (owner == callback || owner == null || now - loadedAd.getLoadTime() > EXPIRY_MS) {
                it.remove();
                // Only entries of other live owners have their views destroyed and their owners
                // queued for refresh.
                if (owner != callback && owner != null) {
                    WebViewHelper.destroy(loadedAd.getWebView());
                    expired.add(owner);
                }
            }
        }
        // The set refreshes each owner once, however many of its entries expired, and only after
        // the loop has finished.
        for (ResponseCallback owner : expired) {
            owner.refresh();
        }
    }
}
