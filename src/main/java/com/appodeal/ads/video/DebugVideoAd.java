/*
 * Reuses the debug video unchanged and only reports the ad type as skippable video.
 */
package com.appodeal.ads.video;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.DebugVideo;

/** The debug network's skippable video. */
public class DebugVideoAd extends DebugVideo {

    public DebugVideoAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.SKIPPABLE_VIDEO;
    }
}
