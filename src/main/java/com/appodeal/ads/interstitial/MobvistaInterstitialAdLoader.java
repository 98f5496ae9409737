/*
 * Initializes the Mobvista SDK, then creates an interstitial handler for the unit id, hands it to
 * SdkInterstitial.listen and loads it; showing comes from SdkInterstitial.
 */
package com.appodeal.ads.interstitial;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.mobvista.msdk.out.MVInterstitialHandler;

/** Mobvista's interstitial. */
public class MobvistaInterstitialAdLoader extends SdkInterstitial<MVInterstitialHandler> {

    public MobvistaInterstitialAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((MobvistaNetwork) network).initSdk(this, context);
        listen(new MVInterstitialHandler(getUnitId()), index, priority).load();
    }
}
