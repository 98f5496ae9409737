/*
 * Loads and shows through the SDK's single interstitial location "Video". load registers this ad
 * with the network's shared delegate before caching, so the delegate has a target when cache
 * results arrive. showAd shows the same location.
 */
package com.appodeal.ads.video;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.networks.ChartboostNetwork;
import com.chartboost.sdk.Chartboost;

/** Chartboost's interstitial at location "Video", which the shared delegate reports as skippable video. */
public class ChartboostVideo extends RewardedVideoAd2 {

    public ChartboostVideo(AdNetwork network) {
        super(network);
    }

    /**
     * The context is stored before registering.
     */
    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((ChartboostNetwork) network).start(this, context).setVideoCallback(this, index, priority);
        Chartboost.cacheInterstitial("Video");
    }

    @Override
    public void showAd(Activity activity, int index) {
        // The index is ignored; only the location picks what shows.
        Chartboost.showInterstitial("Video");
    }
}
