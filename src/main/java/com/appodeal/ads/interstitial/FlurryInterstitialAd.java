/*
 * Starts a Flurry session, creates an interstitial for the unit id with targeting parsed from the
 * entry's "params" object, and loads it.
 */
package com.appodeal.ads.interstitial;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.networks.FlurryNetwork;
import com.flurry.android.ads.FlurryAdInterstitial;

/** Flurry's full-screen ad with the entry's "params" as targeting; also the base of its rewarded and video ads. */
public class FlurryInterstitialAd extends Interstitial {

    public FlurryInterstitialAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        FlurryNetwork flurry = (FlurryNetwork) network;
        flurry.startSession(context, adInfo);
        // setTargeting's result isn't chained, so loading goes through fullScreenAd, which must
        // hold the ad listen was just given.
        listen(new FlurryAdInterstitial(getUnitId()), index, priority).setTargeting(flurry.parseParams(adInfo.optJSONObject("params")));
        fullScreenAd.load();
    }
}
