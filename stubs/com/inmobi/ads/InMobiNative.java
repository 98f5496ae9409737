// Stand-in for the InMobi SDK (com.inmobi): a native ad and its assets.
package com.inmobi.ads;

import standin.NativeAssets;

public class InMobiNative extends NativeAssets {
    public InMobiNative(String placementId) {
        super(placementId);
    }
}
