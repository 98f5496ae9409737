/*
 * Hands the whole load to DebugNetwork.load with the banner manager; the last argument is true
 * here and for the debug MREC, false for the debug interstitial.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerManager;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.networks.DebugNetwork;

/** The debug network's banner: a placeholder view. */
public class DebugBannerAd extends BannerAd {

    public DebugBannerAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        DebugNetwork.load(BannerManager.getInstance(), this, context, index, priority, true);
    }
}
