package com.appodeal.ads;

/** Interstitial state shared by the interstitial manager and the skippable video controller. */
public class InterstitialController {

    public static boolean autoCache = true;
    /** An interstitial or skippable video is loaded and not shown yet. */
    public static boolean loaded;
    /** A reload was asked after a failure or an expiry. */
    public static boolean reloadRequested;
    public static int cacheRetryDelay = 5000;
    static InterstitialCallbacks callbacks = new InterstitialCallbackDispatcher();

    static void notifyLoaded(boolean isPrecache) {
        loaded = true;
        reloadRequested = false;
        callbacks.onInterstitialLoaded(isPrecache);
    }

    static void notifyFailedToLoad() {
        callbacks.onInterstitialFailedToLoad();
    }

    static void onShown() {
        loaded = false;
    }
}
