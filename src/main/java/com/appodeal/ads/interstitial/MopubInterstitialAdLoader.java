package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdEvents;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialAd2;
import com.appodeal.ads.networks.MopubNetwork;
import com.mopub.mobileads.MoPubInterstitial;

import org.json.JSONObject;

/** MoPub's interstitial, loaded once the SDK is initialized; its stats carry the response's tracking URLs. */
public class MopubInterstitialAdLoader extends InterstitialAd2 {

    private MoPubInterstitial ad;

    public MopubInterstitialAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.INTERSTITIAL;
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ad = new MoPubInterstitial(context, getUnitId());
        ad.setListener(new AdEvents(this, index, priority, null));
        ((MopubNetwork) network).initSdk(context, getUnitId(), ad::load);
    }

    @Override
    public void markLoaded() {
        ((MopubNetwork) network).registerInterstitial(context, ad);
    }

    @Override
    public void showAd(Activity activity, int index) {
        ((MopubNetwork) network).show(activity, ad);
    }

    @Override
    public JSONObject getTargetUrl() {
        return ((MopubNetwork) network).buildStats(this, ((MopubNetwork) network).getInterstitialAdResponse(ad));
    }

    @Override
    public void destroy() {
        ((MopubNetwork) network).unregisterInterstitial(ad);
    }
}
