/*
 * Initializes the AppLovin network object, loads an AppLovin ad for the entry's zone, and after
 * load records a media URL parsed from the ad's markup.
 */
package com.appodeal.ads.interstitial;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.networks.ApplovinNetwork;

/** AppLovin's full-screen ad for the entry's zone; the rewarded and skippable video use it too. */
public class ApplovinInterstitial extends Interstitial {

    public ApplovinInterstitial(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((ApplovinNetwork) network).initialize(context);
        listen(new AppLovinAd(getUnitId()), index, priority).load();
    }

    /** The loaded ad's media URL, read from its markup. */
    @Override
    public void markLoaded() {
        // The ad is read back from fullScreenAd and cast to AppLovinAd, so the field must hold the
        // ad load created.
        setMediaUrl(ReflectionUtils.parseMediaUrl(((ApplovinNetwork) network).getAdHtml((AppLovinAd) fullScreenAd)));
    }
}
