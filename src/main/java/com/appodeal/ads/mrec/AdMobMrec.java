/*
 * Reuses AdMobBanner's view and request unchanged; its only change is returning the MREC type from
 * getAdType.
 */
package com.appodeal.ads.mrec;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.banner.AdMobBanner;

/** AdMob's MREC: the banner's view, reported to the MREC manager. */
public class AdMobMrec extends AdMobBanner {

    public AdMobMrec(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.MREC;
    }
}
