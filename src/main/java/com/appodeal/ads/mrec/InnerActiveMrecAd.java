/*
 * Inherits all loading and the MREC ad type from the MRAID MREC unchanged; only the class differs.
 */
package com.appodeal.ads.mrec;

import com.appodeal.ads.AdNetwork;

/** InnerActive's MREC, drawn by the MRAID kit. */
public class InnerActiveMrecAd extends MraidMrecAd {

    public InnerActiveMrecAd(AdNetwork network) {
        super(network);
    }
}
