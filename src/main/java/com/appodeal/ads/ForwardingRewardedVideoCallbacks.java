/*
 * Forwards each rewarded video event to an optional delegate. Every method first logs the event
 * and its arguments at verbose level, then, if a delegate is set, hands ReflectionUtils.post a
 * Runnable that makes the matching call on the delegate. Delivery is therefore deferred, and the
 * caller returns before the delegate runs. With the no-argument constructor the delegate stays
 * null, so events are only logged.
 */
package com.appodeal.ads;

import com.appodeal.ads.utils.Log;

class ForwardingRewardedVideoCallbacks implements RewardedVideoCallbacks {

    /**
     * Assigned only by the one-argument constructor. A null value turns every callback into a log
     * line.
     */
    private RewardedVideoCallbacks delegate;

    /**
     * RewardedVideoManager uses this form for its default userCallbacks, so the SDK's own events
     * are logged even when no listener is attached.
     */
    ForwardingRewardedVideoCallbacks() {
    }

    ForwardingRewardedVideoCallbacks(RewardedVideoCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onRewardedVideoClosed(final boolean finished) {
        // Logging happens synchronously and unconditionally, before and regardless of the delegate
        // check.
        Appodeal.log(String.format("onRewardedVideoClosed finished: %s", finished), Log.LogLevel.verbose);
        if (delegate != null) {
            // The null test is repeated inside the Runnable, so the delegate is checked both when
            // the task is posted and again when it runs.
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onRewardedVideoClosed(finished);
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoExpired() {
        Appodeal.log("onRewardedVideoExpired", Log.LogLevel.verbose);
        if (delegate != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onRewardedVideoExpired();
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        Appodeal.log("onRewardedVideoFailedToLoad", Log.LogLevel.verbose);
        if (delegate != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onRewardedVideoFailedToLoad();
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoFinished(final double amount, final String currency) {
        Appodeal.log(String.format("onRewardedVideoFinished amount: %s, currency: %s", amount, currency), Log.LogLevel.verbose);
        if (delegate != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onRewardedVideoFinished(amount, currency);
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoLoaded(final boolean isPrecache) {
        Appodeal.log(String.format("onRewardedVideoLoaded isPrecache: %s", isPrecache), Log.LogLevel.verbose);
        if (delegate != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onRewardedVideoLoaded(isPrecache);
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoShown() {
        Appodeal.log("onRewardedVideoShown", Log.LogLevel.verbose);
        if (delegate != null) {
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onRewardedVideoShown();
                    }
                }
            });
        }
    }
}
