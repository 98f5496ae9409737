/*
 * Reuses the interstitial adapter unchanged and only reports the ad type as skippable video, so
 * loading, showing and callbacks are inherited.
 */
package com.appodeal.ads.video;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.AppodealXInterstitial;

/** MeldeZo's skippable video (a non-rewarded full-screen ad). */
public class AppodealXVideo extends AppodealXInterstitial {

    public AppodealXVideo(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.SKIPPABLE_VIDEO;
    }
}
