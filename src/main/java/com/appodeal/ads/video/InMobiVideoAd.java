package com.appodeal.ads.video;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.InMobiInterstitialAd;

/** InMobi's skippable video: its full-screen ad reported to the video controller. */
public class InMobiVideoAd extends InMobiInterstitialAd {

    public InMobiVideoAd(AdNetwork network) {
        super(network, Appodeal.SKIPPABLE_VIDEO);
    }
}
