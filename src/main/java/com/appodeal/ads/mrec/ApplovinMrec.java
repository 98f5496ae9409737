/*
 * Reuses ApplovinBanner's initialization and view loading unchanged; its only change is returning
 * the MREC type from getAdType.
 */
package com.appodeal.ads.mrec;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.banner.ApplovinBanner;

/** AppLovin's MREC: the banner's view, reported to the MREC manager. */
public class ApplovinMrec extends ApplovinBanner {

    public ApplovinMrec(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.MREC;
    }
}
