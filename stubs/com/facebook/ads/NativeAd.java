// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a native ad and its assets.
package com.facebook.ads;

import standin.NativeAssets;

public class NativeAd extends NativeAssets {
    public NativeAd(String placementId) {
        super(placementId);
    }
}
