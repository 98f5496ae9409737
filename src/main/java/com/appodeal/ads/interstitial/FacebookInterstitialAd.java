/*
 * Creates a Facebook interstitial for the entry's placement id, passes it through listen with the
 * load's index and priority, and loads it.
 */
package com.appodeal.ads.interstitial;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Interstitial;
import com.facebook.ads.InterstitialAd;

/** Facebook's interstitial for the entry's placement. */
public class FacebookInterstitialAd extends Interstitial {

    public FacebookInterstitialAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(new InterstitialAd(getUnitId()), index, priority).load();
    }
}
