/*
 * Adds nothing to AppodealNative, so it behaves as the debug native ad, including its no-fill
 * rule.
 */
package com.appodeal.ads.native_ad;

import com.appodeal.ads.AdNetwork;

/** InnerActive's native ad, served in its waterfall entry like the ad server's own. */
public class InnerActiveNativeAd extends AppodealNative {

    public InnerActiveNativeAd(AdNetwork network) {
        super(network);
    }
}
