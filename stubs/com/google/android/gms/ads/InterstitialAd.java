// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an interstitial.
package com.google.android.gms.ads;

import standin.StandInAd;

public class InterstitialAd extends StandInAd {
    public InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(AdRequest request) {
        AdRequest.lastLoaded = request;
        load();
    }
}
