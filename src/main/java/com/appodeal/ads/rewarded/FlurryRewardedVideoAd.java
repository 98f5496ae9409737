package com.appodeal.ads.rewarded;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.FlurryInterstitialAd;

/** Flurry's rewarded video: its full-screen ad reported to the rewarded controller. */
public class FlurryRewardedVideoAd extends FlurryInterstitialAd {

    public FlurryRewardedVideoAd(AdNetwork network) {
        super(network, Appodeal.REWARDED_VIDEO);
    }
}
