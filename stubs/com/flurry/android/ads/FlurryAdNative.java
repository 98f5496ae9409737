// Stand-in for the Flurry SDK (com.flurry): a native ad and its assets.
package com.flurry.android.ads;

import standin.NativeAssets;

public class FlurryAdNative extends NativeAssets {
    public FlurryAdNative(String adSpace) {
        super(adSpace);
    }
}
