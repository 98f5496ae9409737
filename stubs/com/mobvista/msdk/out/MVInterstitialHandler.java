// Stand-in for the Mobvista SDK (com.mobvista.msdk): an interstitial for a unit.
package com.mobvista.msdk.out;

import standin.StandInAd;

public class MVInterstitialHandler extends StandInAd {
    public MVInterstitialHandler(String unitId) {
        super(unitId);
    }
}
