// Stand-in for the Mobvista SDK (com.mobvista.msdk): a rewarded video for a unit.
package com.mobvista.msdk.out;

import standin.StandInAd;

public class MVRewardVideoHandler extends StandInAd {
    public MVRewardVideoHandler(String unitId) {
        super(unitId);
    }
}
