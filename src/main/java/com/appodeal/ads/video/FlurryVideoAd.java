package com.appodeal.ads.video;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.FlurryInterstitialAd;

/** Flurry's skippable video: its full-screen ad reported to the video controller. */
public class FlurryVideoAd extends FlurryInterstitialAd {

    public FlurryVideoAd(AdNetwork network) {
        super(network, Appodeal.SKIPPABLE_VIDEO);
    }
}
