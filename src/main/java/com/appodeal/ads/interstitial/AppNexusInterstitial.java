/*
 * Has no code of its own: MraidInterstitialAd loads the markup and shows it in
 * InterstitialActivity.
 */
package com.appodeal.ads.interstitial;

import com.appodeal.ads.AdNetwork;

/** AppNexus's interstitial, drawn by the MRAID kit. */
public class AppNexusInterstitial extends MraidInterstitialAd {

    public AppNexusInterstitial(AdNetwork network) {
        super(network);
    }
}
