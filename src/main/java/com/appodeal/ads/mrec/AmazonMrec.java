/*
 * Reuses AmazonBanner's layout loading and media URL parsing unchanged; its only change is
 * returning the MREC type from getAdType.
 */
package com.appodeal.ads.mrec;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.banner.AmazonBanner;

/** Amazon's MREC: the banner's layout, reported to the MREC manager. */
public class AmazonMrec extends AmazonBanner {

    public AmazonMrec(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.MREC;
    }
}
