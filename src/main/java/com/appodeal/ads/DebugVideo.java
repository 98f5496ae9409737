package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

/**
 * The debug network's video: loads on the next main-looper turn when its entry has an id (else no
 * fill), and a show plays as shown, finished and closed on the following turns.
 */
public abstract class DebugVideo extends RewardedVideoAd2 {

    /** true: the rewarded controller (128), false: the skippable one (2). */
    private final boolean rewarded;

    protected DebugVideo(AdNetwork network, boolean rewarded) {
        super(network);
        this.rewarded = rewarded;
    }

    @Override
    public void load(Context context, final int index, final int priority) {
        this.context = context;
        final boolean fill = adInfo == null || !adInfo.optString("id").isEmpty();
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                if (rewarded) {
                    if (fill) {
                        RewardedVideoManager.getController().onLoaded(index, priority, DebugVideo.this);
                    } else {
                        RewardedVideoManager.getController().failToLoadNoFill(index, priority, DebugVideo.this);
                    }
                } else if (fill) {
                    SkippableVideoManager.getController().onLoaded(index, priority, DebugVideo.this);
                } else {
                    SkippableVideoManager.getController().failToLoadNoFill(index, priority, DebugVideo.this);
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, final int index) {
        step(index, 0);
    }

    private void step(final int index, final int n) {
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                if (rewarded) {
                    RewardedVideoController c = RewardedVideoManager.getController();
                    if (n == 0) c.onShown(index, DebugVideo.this);
                    else if (n == 1) c.onFinished(index, DebugVideo.this);
                    else c.onClosed(index, DebugVideo.this);
                } else {
                    SkippableVideoManager2 c = SkippableVideoManager.getController();
                    if (n == 0) c.onShown(index, DebugVideo.this);
                    else if (n == 1) c.onFinished(index, DebugVideo.this);
                    else c.onClosed(index, DebugVideo.this);
                }
                if (n < 2) {
                    step(index, n + 1);
                }
            }
        });
    }

    @Override
    public void showAdWithParams(Activity activity, int index, int availabilityState) {
        showAd(activity, index);
    }
}
