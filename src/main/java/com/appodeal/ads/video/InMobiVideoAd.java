/*
 * Reuses the interstitial adapter unchanged and only reports the ad type as skippable video, with
 * loading inherited.
 */
package com.appodeal.ads.video;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.InMobiInterstitialAd;

/** InMobi's full-screen ad as skippable video. */
public class InMobiVideoAd extends InMobiInterstitialAd {

    public InMobiVideoAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.SKIPPABLE_VIDEO;
    }
}
