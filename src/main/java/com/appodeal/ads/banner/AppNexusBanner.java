/*
 * Has no code of its own: all loading comes from MraidBannerAd.
 */
package com.appodeal.ads.banner;

import com.appodeal.ads.AdNetwork;

/** AppNexus's banner, drawn by the MRAID kit. */
public class AppNexusBanner extends MraidBannerAd {

    public AppNexusBanner(AdNetwork network) {
        super(network);
    }
}
