/*
 * Holds one preloaded creative: its ad, the WebView that rendered it, the wall-clock time it
 * finished loading, and a weak reference to the response callback of its load, so that the entry
 * does not keep that callback alive.
 */
package io.presage.mraid.preload;

import android.webkit.WebView;

import io.presage.common.network.models.Ad;

import java.lang.ref.WeakReference;

public final class LoadedAd {
    private final WeakReference<ResponseCallback> callbackReference;
    private final WebView webView;
    private final Ad ad;
    /**
     * Milliseconds since the epoch from System.currentTimeMillis, taken by the public constructor
     * when the page finished.
     */
    private final long loadTime;

    private LoadedAd(WeakReference<ResponseCallback> callbackReference, WebView webView, Ad ad, long loadTime) {
        this.callbackReference = callbackReference;
        this.webView = webView;
        this.ad = ad;
        this.loadTime = loadTime;
    }

    public final WeakReference<ResponseCallback> getCallbackReference() {
        return this.callbackReference;
    }

    public final WebView getWebView() {
        return this.webView;
    }

    public final Ad getAd() {
        return this.ad;
    }

    public LoadedAd(WeakReference<ResponseCallback> callbackReference, WebView webView, Ad ad) {
        this(callbackReference, webView, ad, System.currentTimeMillis());
    }

    public final long getLoadTime() {
        return this.loadTime;
    }
}
