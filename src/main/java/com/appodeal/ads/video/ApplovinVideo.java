/*
 * Reuses the interstitial adapter unchanged and only reports the ad type as skippable video, so
 * loading and showing are inherited.
 */
package com.appodeal.ads.video;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.ApplovinInterstitial;

/** AppLovin's skippable video. */
public class ApplovinVideo extends ApplovinInterstitial {

    public ApplovinVideo(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.SKIPPABLE_VIDEO;
    }
}
