/*
 * Inherits the full-screen loading and showing unchanged and overrides only the ad type, so the
 * same ad is reported as rewarded video.
 */
package com.appodeal.ads.rewarded;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.ApplovinInterstitial;

/** AppLovin's rewarded video. */
public class ApplovinRewardedVideo extends ApplovinInterstitial {

    public ApplovinRewardedVideo(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.REWARDED_VIDEO;
    }
}
