// Stand-in for the AppLovin SDK (com.applovin): a native ad and its assets.
package com.applovin.nativeAds;

import standin.NativeAssets;

public class AppLovinNativeAd extends NativeAssets {
    public AppLovinNativeAd(String zoneId) {
        super(zoneId);
    }
}
