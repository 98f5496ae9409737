/*
 * Keeps the inherited MRAID banner loading and display and overrides only the ad type, so every
 * result is reported as MREC.
 */
package com.appodeal.ads.mrec;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.banner.MraidBannerAd;

/** An MRAID MREC: the entry's markup in an MRAID view. */
public class MraidMrecAd extends MraidBannerAd {

    public MraidMrecAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.MREC;
    }
}
