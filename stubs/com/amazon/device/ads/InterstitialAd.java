// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): an interstitial.
package com.amazon.device.ads;

import standin.StandInAd;

public class InterstitialAd extends StandInAd implements Ad {
    private AdController adController;

    public InterstitialAd(String slotId) {
        super(slotId);
    }

    @Override
    protected void onLoad() {
        adController = new AdController();
    }
}
