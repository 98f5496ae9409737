/*
 * Static flags and one callback target that interstitial and skippable video code share.
 * notifyLoaded and notifyFailedToLoad forward to callbacks, and onShown clears loaded.
 */
package com.appodeal.ads;

/** Interstitial state shared by the interstitial manager and the skippable video controller. */
public class InterstitialController {

    /** Auto-cache of interstitials and skippable video, which share the interstitial callbacks. */
    public static boolean autoCache = true;
    /** Flags the skippable video controller writes. */
    public static boolean loaded, reloadRequested;
    /**
     * Retry delay in ms. SkippableVideoController grows it on each retry up to 100000 and sets it
     * back to 5000 after a load.
     */
    public static int cacheRetryDelay = 5000;
    static InterstitialCallbacks callbacks = new InterstitialCallbackDispatcher();

    static void notifyLoaded(boolean isPrecache) {
        callbacks.onInterstitialLoaded(isPrecache);
    }

    static void notifyFailedToLoad() {
        callbacks.onInterstitialFailedToLoad();
    }

    static void onShown() {
        loaded = false;
    }
}
