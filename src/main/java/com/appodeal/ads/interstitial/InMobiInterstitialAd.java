/*
 * Applies the user's settings to InMobi, loads an InMobi interstitial for the entry's unit id, and
 * after load stores the unit id read from the ad as the ad's params.
 */
package com.appodeal.ads.interstitial;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.networks.InMobiNetwork;
import com.inmobi.ads.InMobiInterstitial;

/** InMobi's full-screen ad, its unit id the ad's params once loaded; also the base of its rewarded and video ads. */
public class InMobiInterstitialAd extends Interstitial {

    public InMobiInterstitialAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((InMobiNetwork) network).applyUserSettings(context);
        listen(new InMobiInterstitial(getUnitId()), index, priority).load();
    }

    @Override
    public void markLoaded() {
        // The ad comes from fullScreenAd, cast to InMobiInterstitial, so it must be the one load
        // created.
        setAdParams(((InMobiNetwork) network).extractInterstitialUnitId((InMobiInterstitial) fullScreenAd));
    }
}
