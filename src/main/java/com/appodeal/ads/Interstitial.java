/*
 * Subclasses get the RewardedVideoAd2 load and show path but report their type as an interstitial.
 */
package com.appodeal.ads;

public abstract class Interstitial extends RewardedVideoAd2 {

    public Interstitial(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.INTERSTITIAL;
    }
}
