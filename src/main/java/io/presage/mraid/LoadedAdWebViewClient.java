/*
 * Client for a preloaded creative. A load error, or a navigation to the error URL, removes its
 * entry from LoadedAdRegistry and reports the failure to the loader callback. Companion holds the
 * error URL and its test, which AdWebViewClient shares.
 */
package io.presage.mraid;

import io.presage.common.network.models.AdUnit;
import io.presage.mraid.preload.LoadedAd;
import io.presage.mraid.preload.LoadedAdRegistry;
import io.presage.mraid.preload.LoaderCallback;

/**
 * Watches a creative after it preloaded: a later error drops it from the registry and fails the load.
 */
public final class LoadedAdWebViewClient extends AdWebViewClient {
    public static final Companion Companion = new Companion();
    private final LoaderCallback loaderCallback;
    private final LoadedAd loadedAd;

    public LoadedAdWebViewClient(AdUnit adUnit, LoaderCallback loaderCallback, LoadedAd loadedAd) {
        super(adUnit);
        this.loaderCallback = loaderCallback;
        this.loadedAd = loadedAd;
    }

    @Override
    public void onLoadError(int statusCode, String description, String url) {
        // Removing first means take can no longer hand out the failed view.
        LoadedAdRegistry.remove(loadedAd);
        loaderCallback.onLoadFailed();
    }

    @Override
    public void onUrlLoading(String url) {
        // Navigations to any other URL are ignored here.
        if (Companion.isErrorUrl(url)) {
            onLoadError(0, "error url", url);
        }
    }

    public static final class Companion {
        /** A creative that cannot show navigates here. */
        public static final String ERROR_URL = "presage://error";

        private Companion() {
        }

        public boolean isErrorUrl(String url) {
            // Prefix match: a URL with a query after the error prefix counts, while null never
            // does.
            return url != null && url.startsWith(ERROR_URL);
        }
    }
}
