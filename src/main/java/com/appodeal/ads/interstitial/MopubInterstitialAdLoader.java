package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialAd2;
import com.appodeal.ads.networks.MopubNetwork;
import com.mopub.mobileads.MoPubInterstitial;

import org.json.JSONObject;

/** MoPub's interstitial; its stats carry the response's tracking URLs. */
public class MopubInterstitialAdLoader extends InterstitialAd2 {

    private MoPubInterstitial ad;

    public MopubInterstitialAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ad = ((MopubNetwork) network).loadInterstitial(this, context, Appodeal.INTERSTITIAL, index, priority);
    }

    @Override
    public void showAd(Activity activity, int index) {
        ((MopubNetwork) network).show(activity, ad);
    }

    @Override
    public JSONObject getTargetUrl() {
        MopubNetwork mopub = (MopubNetwork) network;
        return mopub.buildStats(this, mopub.getInterstitialAdResponse(ad));
    }

    @Override
    public void destroy() {
        ((MopubNetwork) network).unregisterInterstitial(ad);
    }
}
