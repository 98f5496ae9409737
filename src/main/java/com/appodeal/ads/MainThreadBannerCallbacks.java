/*
 * Stands between banner events and an optional BannerCallbacks listener. Each event is logged at
 * verbose level right away. If a listener is present, the matching call is wrapped in a Runnable
 * and handed to ReflectionUtils.post rather than made directly on the calling thread. With the
 * no-argument constructor, events are only logged.
 */
package com.appodeal.ads;

import com.appodeal.ads.utils.Log;

class MainThreadBannerCallbacks implements BannerCallbacks {
    /**
     * The listener is set only by a constructor and stays null for the no-argument one, so every
     * null check below then skips the post.
     */
    private BannerCallbacks callbacks;

    MainThreadBannerCallbacks() {

    }

    MainThreadBannerCallbacks(BannerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onBannerClicked() {
        Appodeal.log("onBannerClicked", Log.LogLevel.verbose);
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read again when the Runnable runs, not when it is posted.
                    if (callbacks != null) callbacks.onBannerClicked();
                }
            });
        }
    }

    @Override
    public void onBannerExpired() {
        Appodeal.log("onBannerExpired", Log.LogLevel.verbose);
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) callbacks.onBannerExpired();
                }
            });
        }
    }

    @Override
    public void onBannerFailedToLoad() {
        Appodeal.log("onBannerFailedToLoad", Log.LogLevel.verbose);
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) callbacks.onBannerFailedToLoad();
                }
            });
        }
    }

    @Override
    public void onBannerLoaded(final int height, final boolean isPrecache) {
        Appodeal.log(String.format("onBannerLoaded height: %sdp, isPrecache: %s", height, isPrecache), Log.LogLevel.verbose);
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) callbacks.onBannerLoaded(height, isPrecache);
                }
            });
        }
    }

    @Override
    public void onBannerShown() {
        Appodeal.log("onBannerShown", Log.LogLevel.verbose);
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) callbacks.onBannerShown();
                }
            });
        }
    }
}
