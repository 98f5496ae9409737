package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.MopubNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.mopub.common.SdkInitializationListener;
import com.mopub.nativeads.NativeAd;

import org.json.JSONObject;

/** MoPub's native ad for the entry's "ad_unit_id"; its stats carry the ad's trackers. */
public class MopubNativeAdLoader extends NativeAdRequest {

    private NativeAd ad;

    public MopubNativeAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, final int requestId, final int placementId, int timeout) {
        ad = new NativeAd(adInfo.optString("ad_unit_id"));
        ((MopubNetwork) network).initSdk(activity, adInfo.optString("ad_unit_id"), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                SdkAdEvents.loadNative(MopubNativeAdLoader.this, ad, requestId, placementId);
            }
        });
    }

    @Override
    public JSONObject getTargetUrl() {
        return ((MopubNetwork) network).buildNativeStats(getEcpm(), ad);
    }
}
