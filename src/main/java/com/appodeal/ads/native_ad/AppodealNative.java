/*
 * Adds nothing to the debug native ad, so its deferred loading and no-fill rule are inherited
 * unchanged.
 */
package com.appodeal.ads.native_ad;

import com.appodeal.ads.AdNetwork;

/** The ad server's own native ad: the entry's texts and image URLs, or no fill when it says "no_fill". */
public class AppodealNative extends DebugNativeAd {

    public AppodealNative(AdNetwork network) {
        super(network);
    }
}
