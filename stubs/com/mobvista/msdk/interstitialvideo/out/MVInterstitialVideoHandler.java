// Stand-in for the Mobvista SDK (com.mobvista.msdk): a skippable video for a unit.
package com.mobvista.msdk.interstitialvideo.out;

import standin.StandInAd;

public class MVInterstitialVideoHandler extends StandInAd {
    public MVInterstitialVideoHandler(String unitId) {
        super(unitId);
    }
}
