// Stand-in for the myTarget SDK (com.my.target): a native ad and its assets.
package com.my.target.nativeads;

import com.my.target.common.CustomParams;

import standin.NativeAssets;

public class NativeAd extends NativeAssets {
    private final CustomParams customParams = new CustomParams();

    /**
     * myTarget takes an int slot id and a Context.
     */
    public NativeAd(String slotId) {
        super(slotId);
    }

    public CustomParams getCustomParams() {
        return customParams;
    }
}
