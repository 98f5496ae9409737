/*
 * Inherits the full-screen loading and showing unchanged and overrides only the ad type, so the
 * same ad counts as rewarded video.
 */
package com.appodeal.ads.rewarded;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.InMobiInterstitialAd;

/** InMobi's full-screen ad as rewarded video. */
public class InMobiRewardedVideoAd extends InMobiInterstitialAd {

    public InMobiRewardedVideoAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.REWARDED_VIDEO;
    }
}
