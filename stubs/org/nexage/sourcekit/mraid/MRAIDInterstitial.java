// Stand-in for the nexage MRAID library (org.nexage.sourcekit): a full-screen MRAID ad; it fails on empty markup.
package org.nexage.sourcekit.mraid;

import standin.StandInAd;

public class MRAIDInterstitial extends StandInAd {
    public MRAIDInterstitial(String html) {
        super(html);
    }
}
