/*
 * Has no code of its own: MraidBannerAd's load puts the entry's markup in an MRAID view.
 */
package com.appodeal.ads.banner;

import com.appodeal.ads.AdNetwork;

/** InnerActive's banner, drawn by the MRAID kit. */
public class InnerActiveBannerAd extends MraidBannerAd {

    public InnerActiveBannerAd(AdNetwork network) {
        super(network);
    }
}
