// Stand-in for the nexage MRAID library (org.nexage.sourcekit): a full-screen MRAID video ad.
package org.nexage.sourcekit.mraid;

public class MRAIDVideoAddendumInterstitial extends MRAIDInterstitial {
    public MRAIDVideoAddendumInterstitial(String html) {
        super(html);
    }
}
