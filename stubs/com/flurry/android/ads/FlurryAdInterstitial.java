// Stand-in for the Flurry SDK (com.flurry): a full-screen ad (interstitial, video or rewarded) for an ad space.
package com.flurry.android.ads;

import standin.StandInAd;

public class FlurryAdInterstitial extends StandInAd {
    public FlurryAdInterstitial(String adSpace) {
        super(adSpace);
    }
}
