/*
 * Creates an AdMob interstitial for the entry's unit id, runs it through listen with the load's
 * index and priority, and loads it with the request the AdMob network object builds from the
 * context.
 */
package com.appodeal.ads.interstitial;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.networks.AdMobNetwork;
import com.google.android.gms.ads.InterstitialAd;

/** AdMob's interstitial for the entry's ad unit, requested with the user's targeting. */
public class AdMobInterstitial extends Interstitial {

    public AdMobInterstitial(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(new InterstitialAd(getUnitId()), index, priority).loadAd(((AdMobNetwork) network).buildRequest(context));
    }
}
