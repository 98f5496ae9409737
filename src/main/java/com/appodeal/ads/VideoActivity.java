/*
 * Shows a video ad full screen. show passes the ad, request id and ad type to the shared start,
 * and onReady prepares the views before handing the activity to the ad.
 */
package com.appodeal.ads;

import android.app.Activity;

/**
 * Hosts a full-screen video ad: the ad plays into rootLayout once onVideoActivityReady is called;
 * back or close() hands the close to the rewarded or skippable controller by ad type.
 */
public class VideoActivity extends InterstitialActivity {

    public static void show(Activity from, RewardedVideoAd2 ad, int requestId, AdStates.AdType type) {
        start(from, VideoActivity.class, ad, requestId, null, type);
    }

    @Override
    void onReady() {
        // The layout and spinner are built before the ad is told it may play, so it has views to
        // use.
        ActivityViewUtils.setupVideoLayout(this);
        ActivityViewUtils.addVideoSpinner(this);
        ((RewardedVideoAd2) ad).onVideoActivityReady(this, requestId);
    }

    @Override
    public void close() {
        ActivityViewUtils.closeVideo(this, adType, requestId, (RewardedVideoAd2) ad);
    }
}
