/*
 * requestAd creates and registers the native ad at once, but its load runs later as a callback
 * given to the network's SDK initialization. getTargetUrl reads the same stored ad to build stats
 * with the eCPM.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.MopubNetwork;
import com.mopub.nativeads.NativeAd;

import org.json.JSONObject;

/** MoPub's native ad, loaded once the SDK is initialized; its stats carry the ad's trackers. */
public class MopubNativeAdLoader extends NativeAdRequest {

    /**
     * Kept so getTargetUrl reads the same ad that requestAd loaded; null before any request.
     */
    private NativeAd ad;

    public MopubNativeAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        ad = listen(new NativeAd(getUnitId()), requestId, placementId);
        ((MopubNetwork) network).initSdk(activity, getUnitId(), ad::load);
    }

    @Override
    public JSONObject getTargetUrl() {
        return ((MopubNetwork) network).buildNativeStats(getEcpm(), ad);
    }
}
