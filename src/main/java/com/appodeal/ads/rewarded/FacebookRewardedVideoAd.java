/*
 * load stores the context, then creates and registers a rewarded video for the unit id and loads
 * it. Once the ad has loaded, markLoaded reads the video URL from the full-screen ad through the
 * network and records it as the media URL.
 */
package com.appodeal.ads.rewarded;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.networks.FacebookNetwork;
import com.facebook.ads.RewardedVideoAd;

/** Facebook's rewarded video for the entry's placement. */
public class FacebookRewardedVideoAd extends RewardedVideoAd2 {

    public FacebookRewardedVideoAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(new RewardedVideoAd(getUnitId()), index, priority).load();
    }

    /** The loaded ad's media URL, read from the SDK's request. */
    @Override
    public void markLoaded() {
        setMediaUrl(((FacebookNetwork) network).extractVideoUrl((RewardedVideoAd) fullScreenAd));
    }
}
