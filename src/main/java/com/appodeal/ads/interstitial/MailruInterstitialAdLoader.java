package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialAd2;
import com.appodeal.ads.networks.MailruNetwork;
import com.my.target.ads.InterstitialAd;

/** myTarget's interstitial. */
public class MailruInterstitialAdLoader extends InterstitialAd2 {

    private InterstitialAd ad;

    public MailruInterstitialAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ad = ((MailruNetwork) network).loadInterstitial(this, context, Appodeal.INTERSTITIAL, index, priority);
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }
}
