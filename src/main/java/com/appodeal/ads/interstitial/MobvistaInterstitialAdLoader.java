package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialAd2;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.mobvista.msdk.out.MVInterstitialHandler;

/** Mobvista's interstitial for the entry's "ad_unit_id". */
public class MobvistaInterstitialAdLoader extends InterstitialAd2 {

    private MVInterstitialHandler ad;

    public MobvistaInterstitialAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((MobvistaNetwork) network).initSdk(this, context);
        ad = SdkAdEvents.load(new MVInterstitialHandler(adInfo.optString("ad_unit_id")), this, Appodeal.INTERSTITIAL, index, priority, null);
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }
}
