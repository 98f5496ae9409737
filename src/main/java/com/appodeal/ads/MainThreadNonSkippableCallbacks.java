/*
 * Wraps a NonSkippableVideoCallbacks and re-delivers each event to it by handing a Runnable to
 * ReflectionUtils.post instead of calling it directly. Every method follows the same pattern: skip
 * entirely when no wrapped callbacks exist, otherwise capture the arguments as finals and post a
 * task that checks the field again before forwarding. The no-argument constructor leaves the field
 * null, so an instance built that way drops every event.
 */
package com.appodeal.ads;

class MainThreadNonSkippableCallbacks implements NonSkippableVideoCallbacks {

    /**
     * Set only through the constructor, and null means events are ignored.
     */
    private NonSkippableVideoCallbacks callbacks;

    MainThreadNonSkippableCallbacks() {
    }

    MainThreadNonSkippableCallbacks(NonSkippableVideoCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onNonSkippableVideoClosed(final boolean finished) {
        // Checking before posting avoids queueing a task that could do nothing.
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read again when the task runs, which may be after this method
                    // has returned.
                    if (callbacks != null) {
                        callbacks.onNonSkippableVideoClosed(finished);
                    }
                }
            });
        }
    }

    @Override
    public void onNonSkippableVideoExpired() {
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) {
                        callbacks.onNonSkippableVideoExpired();
                    }
                }
            });
        }
    }

    @Override
    public void onNonSkippableVideoFailedToLoad() {
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) {
                        callbacks.onNonSkippableVideoFailedToLoad();
                    }
                }
            });
        }
    }

    @Override
    public void onNonSkippableVideoFinished() {
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) {
                        callbacks.onNonSkippableVideoFinished();
                    }
                }
            });
        }
    }

    /**
     * The flag is final so the posted task can capture the value passed at call time.
     */
    @Override
    public void onNonSkippableVideoLoaded(final boolean isPrecache) {
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) {
                        callbacks.onNonSkippableVideoLoaded(isPrecache);
                    }
                }
            });
        }
    }

    @Override
    public void onNonSkippableVideoShown() {
        if (callbacks != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) {
                        callbacks.onNonSkippableVideoShown();
                    }
                }
            });
        }
    }
}
