/*
 * Loads an Amazon interstitial for the entry's slot and, when marked loaded, records a media URL
 * parsed from its markup.
 */
package com.appodeal.ads.interstitial;

import android.content.Context;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.InterstitialAd;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.networks.AmazonNetwork;

/** Amazon's interstitial for the entry's slot. */
public class AmazonInterstitial extends Interstitial {

    public AmazonInterstitial(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(new InterstitialAd(getUnitId()), index, priority).load();
    }

    /** The loaded ad's media URL, read from its markup. */
    @Override
    public void markLoaded() {
        // Reads the ad from the inherited fullScreenAd field and casts it to Amazon's Ad type, so
        // the field must hold the ad load created.
        setMediaUrl(ReflectionUtils.parseMediaUrl(((AmazonNetwork) network).getAdHtml((Ad) fullScreenAd)));
    }
}
