/*
 * Reuses the MRAID rewarded loader and only reports the ad type as skippable video.
 */
package com.appodeal.ads.video;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.rewarded.MraidRewardedVideoAd;

/** An MRAID skippable video. */
public class MraidVideoAd extends MraidRewardedVideoAd {

    public MraidVideoAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.SKIPPABLE_VIDEO;
    }
}
