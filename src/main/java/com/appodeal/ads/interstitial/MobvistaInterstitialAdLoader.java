package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdEvents;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialAd2;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.mobvista.msdk.out.MVInterstitialHandler;

/** Mobvista's interstitial. */
public class MobvistaInterstitialAdLoader extends InterstitialAd2 {

    private MVInterstitialHandler ad;

    public MobvistaInterstitialAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.INTERSTITIAL;
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((MobvistaNetwork) network).initSdk(this, context);
        ad = new MVInterstitialHandler(getUnitId());
        ad.setListener(new AdEvents(this, index, priority, null));
        ad.load();
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }
}
