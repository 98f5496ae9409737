/*
 * load starts the network with this ad and the context, and registers this ad with the index and
 * priority as the rewarded callback. Only then does it cache a rewarded video at the location the
 * network derives from this ad. showAd shows that same location, so both calls must resolve to one
 * location.
 */
package com.appodeal.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.networks.ChartboostNetwork;
import com.chartboost.sdk.Chartboost;

/** Chartboost's rewarded video at the entry's location, reported by the shared delegate. */
public class ChartboostRewardedVideo extends RewardedVideoAd2 {

    public ChartboostRewardedVideo(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((ChartboostNetwork) network).start(this, context).setRewardedCallback(this, index, priority);
        Chartboost.cacheRewardedVideo(ChartboostNetwork.location(this));
    }

    @Override
    public void showAd(Activity activity, int index) {
        Chartboost.showRewardedVideo(ChartboostNetwork.location(this));
    }
}
