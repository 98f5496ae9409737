// Stand-in for the Mobvista SDK (com.mobvista.msdk): a native ad for a unit and its assets.
package com.mobvista.msdk.out;

import standin.NativeAssets;

public class MvNativeHandler extends NativeAssets {
    public MvNativeHandler(String unitId) {
        super(unitId);
    }
}
