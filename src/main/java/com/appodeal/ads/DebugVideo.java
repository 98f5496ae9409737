package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appodeal.ads.networks.DebugNetwork;

/**
 * The debug network's video: loads on the next main-looper turn unless its entry says "no_fill".
 * A show opens VideoActivity with a placeholder: shown, then finished on the next turn; a tap on it
 * is a click; the activity's close reports closed.
 */
public abstract class DebugVideo extends RewardedVideoAd2 {

    private static final int LOADED = 0, NO_FILL = 1, SHOWN = 2, CLICKED = 3, FINISHED = 4;
    /** true: the rewarded controller (128), false: the skippable one (2). */
    private final boolean rewarded;

    protected DebugVideo(AdNetwork network, boolean rewarded) {
        super(network);
        this.rewarded = rewarded;
    }

    @Override
    public void load(Context context, final int index, final int priority) {
        this.context = context;
        final int event = adInfo == null || !adInfo.optBoolean("no_fill") ? LOADED : NO_FILL;
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                report(event, index, priority);
            }
        });
    }

    @Override
    public void showAd(Activity activity, int index) {
        VideoActivity.show(activity, this, index, rewarded ? AdStates.AdType.REWARDED : AdStates.AdType.NON_REWARDED);
    }

    @Override
    public void onVideoActivityReady(VideoActivity activity, final int index) {
        activity.rootLayout.addView(DebugNetwork.placeholder(activity, "Debug video", new Runnable() {
            @Override
            public void run() {
                report(CLICKED, index, 0);
            }
        }), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ActivityViewUtils.hideVideoSpinner(activity);
        report(SHOWN, index, 0);
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                report(FINISHED, index, 0);
            }
        });
    }

    private void report(int event, int index, int priority) {
        if (rewarded) {
            RewardedVideoController c = RewardedVideoManager.getController();
            switch (event) {
                case LOADED: c.onLoaded(index, priority, this); break;
                case NO_FILL: c.failToLoadNoFill(index, priority, this); break;
                case SHOWN: c.onShown(index, this); break;
                case CLICKED: c.onClickedWithoutListener(index, this); break;
                default: c.onFinished(index, this);
            }
        } else {
            SkippableVideoManager2 c = SkippableVideoManager.getController();
            switch (event) {
                case LOADED: c.onLoaded(index, priority, this); break;
                case NO_FILL: c.failToLoadNoFill(index, priority, this); break;
                case SHOWN: c.onShown(index, this); break;
                case CLICKED: c.onClickedWithoutListener(index, this); break;
                default: c.onFinished(index, this);
            }
        }
    }

    @Override
    public void showAdWithParams(Activity activity, int index, int availabilityState) {
        showAd(activity, index);
    }
}
