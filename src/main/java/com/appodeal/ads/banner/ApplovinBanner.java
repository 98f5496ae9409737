/*
 * Initializes the AppLovin network object with the context, then loads an AppLovin banner view for
 * the entry's zone.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.applovin.adview.AppLovinAdView;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.networks.ApplovinNetwork;

/** AppLovin's banner view for the entry's zone. */
public class ApplovinBanner extends BannerAd {

    public ApplovinBanner(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((ApplovinNetwork) network).initialize(context);
        listen(new AppLovinAdView(context, getUnitId()), index, priority).load();
    }
}
