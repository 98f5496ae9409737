/*
 * Has no code of its own: all loading and showing come from MraidInterstitialAd.
 */
package com.appodeal.ads.interstitial;

import com.appodeal.ads.AdNetwork;

/** InnerActive's interstitial, drawn by the MRAID kit. */
public class InnerActiveInterstitialAd extends MraidInterstitialAd {

    public InnerActiveInterstitialAd(AdNetwork network) {
        super(network);
    }
}
