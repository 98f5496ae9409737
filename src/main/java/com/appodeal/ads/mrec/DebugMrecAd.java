/*
 * Hands the whole load to DebugNetwork.load with the MREC display instance and a true last
 * argument, the same call the debug banner makes with the banner manager.
 */
package com.appodeal.ads.mrec;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.MrecDisplay;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.networks.DebugNetwork;

/** The debug network's MREC: a placeholder view. */
public class DebugMrecAd extends MrecAd {

    public DebugMrecAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        DebugNetwork.load(MrecDisplay.getInstance(), this, context, index, priority, true);
    }
}
