// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an interstitial.
package com.facebook.ads;

import standin.StandInAd;

public class InterstitialAd extends StandInAd {
    public InterstitialAd(String placementId) {
        super(placementId);
    }
}
