/*
 * Stores the context, creates a rewarded video for the unit id, registers it through listen with
 * the index and priority, and loads it with a request the network builds from that same context.
 */
package com.appodeal.ads.rewarded;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.networks.AdMobNetwork;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/** AdMob's rewarded video for the entry's ad unit, requested with the user's targeting. */
public class AdMobRewardedVideo extends RewardedVideoAd2 {

    public AdMobRewardedVideo(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(new RewardedVideoAd(getUnitId()), index, priority).loadAd(((AdMobNetwork) network).buildRequest(context));
    }
}
