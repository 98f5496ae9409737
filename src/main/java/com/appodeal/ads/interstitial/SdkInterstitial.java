/*
 * Base for SDK interstitials of type T: subclasses pass their SDK ad through listen, which
 * attaches an AdEvents and keeps the ad, then load it; getAdType returns the interstitial type and
 * showAd calls the ad's own show.
 */
package com.appodeal.ads.interstitial;

import android.app.Activity;

import com.appodeal.ads.AdEvents;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerAd;

import standin.StandInAd;

/** An SDK's full-screen ad as interstitial: its events go to the interstitial controller, showAd shows it. */
public abstract class SdkInterstitial<T extends StandInAd> extends BannerAd {

    protected T ad;

    protected SdkInterstitial(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.INTERSTITIAL;
    }

    /** Hands the SDK ad's events to the controller; showAd shows it. */
    protected T listen(T ad, int index, int priority) {
        // AdEvents gets no view here, unlike the view-based banner loaders.
        ad.setListener(new AdEvents(this, index, priority, null));
        this.ad = ad;
        return ad;
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }
}
