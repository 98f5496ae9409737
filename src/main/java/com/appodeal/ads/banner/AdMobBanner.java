/*
 * Creates an AdMob view for the entry's unit id, runs it through listen with the load's index and
 * priority, then loads it with the request the AdMob network object builds from the context.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.networks.AdMobNetwork;
import com.google.android.gms.ads.AdView;

/** AdMob's banner view for the entry's ad unit, requested with the user's targeting. */
public class AdMobBanner extends BannerAd {

    public AdMobBanner(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(new AdView(context, getUnitId()), index, priority).loadAd(((AdMobNetwork) network).buildRequest(context));
    }
}
