package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialAd2;
import com.appodeal.ads.networks.InMobiNetwork;

/** InMobi's banner view. */
public class InMobiBannerAd extends InterstitialAd2 {

    public InMobiBannerAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((InMobiNetwork) network).loadBanner(this, context, Appodeal.BANNER, index, priority);
    }
}
