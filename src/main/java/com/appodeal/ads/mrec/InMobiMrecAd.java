/*
 * Reuses the inherited banner loading unchanged and overrides only the ad type, so the same ad is
 * counted as MREC.
 */
package com.appodeal.ads.mrec;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.banner.InMobiBannerAd;

/** InMobi's banner view as MREC. */
public class InMobiMrecAd extends InMobiBannerAd {

    public InMobiMrecAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.MREC;
    }
}
