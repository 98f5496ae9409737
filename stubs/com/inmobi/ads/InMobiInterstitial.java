// Stand-in for the InMobi SDK (com.inmobi): a full-screen ad (interstitial, video or rewarded) for a placement.
package com.inmobi.ads;

import standin.StandInAd;

public class InMobiInterstitial extends StandInAd {
    private AdUnit mInterstitialAdUnit;

    public InMobiInterstitial(String placementId) {
        super(placementId);
    }

    @Override
    protected void onLoad() {
        mInterstitialAdUnit = new AdUnit(id);
    }
}
