/*
 * Initializes the network SDK for this ad, then creates a video handler for the unit id and loads
 * it.
 */
package com.appodeal.ads.video;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.mobvista.msdk.interstitialvideo.out.MVInterstitialVideoHandler;

/** Mobvista's skippable video. */
public class MobvistaVideoAdLoader extends VideoAd {

    public MobvistaVideoAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((MobvistaNetwork) network).initSdk(this, context);
        // The handler is created only after initSdk has been called.
        listen(new MVInterstitialVideoHandler(getUnitId()), index, priority).load();
    }
}
