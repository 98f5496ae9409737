/*
 * Forwards MREC ad events to an optional listener. Each event is first logged at verbose level,
 * then, if a listener is set, delivered inside a Runnable handed to ReflectionUtils.post instead
 * of being called directly. With no listener, as after the no-argument constructor, events are
 * only logged.
 */
package com.appodeal.ads;

import com.appodeal.ads.utils.Log;

class MrecCallbackDispatcher implements MrecCallbacks {

    /**
     * Null when built with the no-argument constructor; no setter exists, so it stays null for
     * this instance.
     */
    private MrecCallbacks callback;

    MrecCallbackDispatcher() {}

    MrecCallbackDispatcher(MrecCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public void onMrecClicked() {
        Appodeal.log("onMrecClicked", Log.LogLevel.verbose);
        if (callback != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read again when the posted task runs, not captured at posting
                    // time; the outer check only avoids posting a task with nothing to call.
                    if (callback != null) {
                        callback.onMrecClicked();
                    }
                }
            });
        }
    }

    @Override
    public void onMrecExpired() {
        Appodeal.log("onMrecExpired", Log.LogLevel.verbose);
        if (callback != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onMrecExpired();
                    }
                }
            });
        }
    }

    @Override
    public void onMrecFailedToLoad() {
        Appodeal.log("onMrecFailedToLoad", Log.LogLevel.verbose);
        if (callback != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onMrecFailedToLoad();
                    }
                }
            });
        }
    }

    @Override
    public void onMrecLoaded(final boolean isPrecache) {
        // Formats the flag as true or false, e.g. onMrecLoaded isPrecache: true.
        Appodeal.log(String.format("onMrecLoaded isPrecache: %s", isPrecache), Log.LogLevel.verbose);
        if (callback != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onMrecLoaded(isPrecache);
                    }
                }
            });
        }
    }

    @Override
    public void onMrecShown() {
        Appodeal.log("onMrecShown", Log.LogLevel.verbose);
        if (callback != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onMrecShown();
                    }
                }
            });
        }
    }
}
