// Stand-in for the Flurry SDK (com.flurry): a full-screen ad (interstitial, video or rewarded) for an ad space.
package com.flurry.android.ads;

import java.util.Map;

import standin.StandInAd;

public class FlurryAdInterstitial extends StandInAd {
    public FlurryAdInterstitial(String adSpace) {
        super(adSpace);
    }

    /** Keywords sent with the ad request. */
    public void setTargeting(Map<String, String> keywords) {
    }
}
