/*
 * Adds nothing to DebugVideo, so loading and showing come entirely from that class.
 */
package com.appodeal.ads.rewarded;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.DebugVideo;

/** The debug network's rewarded video. */
public class DebugRewardedVideoAd extends DebugVideo {

    public DebugRewardedVideoAd(AdNetwork network) {
        super(network);
    }
}
