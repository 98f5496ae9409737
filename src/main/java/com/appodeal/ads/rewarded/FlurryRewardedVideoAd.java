/*
 * Inherits the full-screen loading and showing unchanged and overrides only the ad type, so the
 * same ad counts as rewarded video.
 */
package com.appodeal.ads.rewarded;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.FlurryInterstitialAd;

/** Flurry's full-screen ad as rewarded video. */
public class FlurryRewardedVideoAd extends FlurryInterstitialAd {

    public FlurryRewardedVideoAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.REWARDED_VIDEO;
    }
}
