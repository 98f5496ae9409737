/*
 * Forwards interstitial ad events to an optional listener. Each event is first logged at verbose
 * level. Then, if a listener is set, the event is wrapped in a Runnable and handed to
 * ReflectionUtils.post rather than called directly. With the no-argument constructor the listener
 * stays null, so events are only logged.
 */
package com.appodeal.ads;

import com.appodeal.ads.utils.Log;

class InterstitialCallbackDispatcher implements InterstitialCallbacks {
    /**
     * Set only by the one-argument constructor and never reassigned here, so it is fixed for the
     * life of each dispatcher.
     */
    private InterstitialCallbacks callback;

    InterstitialCallbackDispatcher() {
    }

    InterstitialCallbackDispatcher(InterstitialCallbacks callback_) {
        callback = callback_;
    }


    @Override
    public void onInterstitialClicked() {
        Appodeal.log("onInterstitialClicked", Log.LogLevel.verbose);
        // The check skips creating and posting a Runnable when no listener exists, and run checks
        // again because it reads the field later, when the posted task executes.
        if (callback!=null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onInterstitialClicked();
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialClosed() {
        Appodeal.log("onInterstitialClosed", Log.LogLevel.verbose);
        if (callback!=null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onInterstitialClosed();
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialExpired() {
        Appodeal.log("onInterstitialExpired", Log.LogLevel.verbose);
        if (callback!=null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onInterstitialExpired();
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialFailedToLoad() {
        Appodeal.log("onInterstitialFailedToLoad", Log.LogLevel.verbose);
        if (callback!=null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onInterstitialFailedToLoad();
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialLoaded(final boolean isPrecache) {
        Appodeal.log(String.format("onInterstitialLoaded isPrecache: %s",isPrecache), Log.LogLevel.verbose);
        if (callback!=null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onInterstitialLoaded(isPrecache);
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialShown() {
        // The log line is written even with no listener attached, so every event still shows up in
        // verbose logs.
        Appodeal.log("onInterstitialShown", Log.LogLevel.verbose);
        if (callback!=null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onInterstitialShown();
                    }
                }
            });
        }
    }
}
