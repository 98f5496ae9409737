package com.appodeal.ads.rewarded;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.InMobiInterstitialAd;

/** InMobi's rewarded video: its full-screen ad reported to the rewarded controller. */
public class InMobiRewardedVideoAd extends InMobiInterstitialAd {

    public InMobiRewardedVideoAd(AdNetwork network) {
        super(network, Appodeal.REWARDED_VIDEO);
    }
}
