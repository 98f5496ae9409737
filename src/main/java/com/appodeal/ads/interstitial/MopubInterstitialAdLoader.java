/*
 * Loads a MoPub interstitial once the MoPub SDK is initialized, then routes registering, showing,
 * stats and unregistering for that ad through the MoPub network object instead of calling the ad
 * directly.
 */
package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.networks.MopubNetwork;
import com.mopub.mobileads.MoPubInterstitial;

import org.json.JSONObject;

/** MoPub's interstitial, loaded once the SDK is initialized; its stats carry the response's tracking URLs. */
public class MopubInterstitialAdLoader extends SdkInterstitial<MoPubInterstitial> {

    public MopubInterstitialAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((MopubNetwork) network).initSdk(context, getUnitId(), listen(new MoPubInterstitial(context, getUnitId()), index, priority)::load);
    }

    @Override
    public void markLoaded() {
        ((MopubNetwork) network).registerInterstitial(context, ad);
    }

    /**
     * Replaces SdkInterstitial's direct show; the index is not used.
     */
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
