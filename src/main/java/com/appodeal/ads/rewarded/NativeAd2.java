package com.appodeal.ads.rewarded;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.DebugVideo;

/** The debug network's rewarded video. */
public class NativeAd2 extends DebugVideo {

    public NativeAd2(AdNetwork network) {
        super(network);
    }
}
