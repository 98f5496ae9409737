/*
 * Runs a video ad through load, show, click and finish with no outside network. load answers on
 * the main looper, and showAd hands this ad to VideoActivity. The activity then calls
 * onVideoActivityReady, which draws the placeholder and fires shown, finished and, on tap,
 * clicked. Every result goes through an AdEvents built for this ad and index, so the manager gets
 * the same event calls as from any other ad.
 */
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

    protected DebugVideo(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, final int index, final int priority) {
        this.context = context;
        // Worked out before posting, so the runnable uses the adInfo seen at call time. A null
        // adInfo counts as a fill.
        final boolean fill = adInfo == null || !adInfo.optBoolean("no_fill");
        // Posting makes the result arrive after load has returned, on the main thread, whichever
        // thread called load.
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                AdEvents events = new AdEvents(DebugVideo.this, index, priority, null);
                if (fill) {
                    events.onLoaded();
                } else {
                    events.onFailed();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, int index) {
        // REWARDED only when getAdType reports rewarded video; every other type opens as
        // NON_REWARDED.
        VideoActivity.show(activity, this, index, getAdType() == Appodeal.REWARDED_VIDEO ? AdStates.AdType.REWARDED : AdStates.AdType.NON_REWARDED);
    }

    @Override
    public void onVideoActivityReady(VideoActivity activity, int index) {
        // One AdEvents with priority 0 serves the click, shown and finished events of this show.
        final AdEvents events = new AdEvents(this, index, 0, null);
        activity.rootLayout.addView(DebugNetwork.placeholder(activity, "Debug video", new Runnable() {
            @Override
            public void run() {
                events.onClicked();
            }
        }), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ActivityViewUtils.hideVideoSpinner(activity);
        // Shown is reported once the placeholder is in place. Finished follows a main-looper turn
        // later, so shown always comes first.
        events.onShown();
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                events.onFinished();
            }
        });
    }
}
