/*
 * Initializes the network's SDK with the activity before the native ad is even constructed, so
 * setup always precedes the request; the ad for the unit id is then registered through listen with
 * the request and placement ids and loaded.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.ApplovinNetwork;

/** AppLovin's native ad for the entry's zone. */
public class ApplovinNative extends NativeAdRequest {

    public ApplovinNative(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        ((ApplovinNetwork) network).initialize(activity);
        listen(new AppLovinNativeAd(getUnitId()), requestId, placementId).load();
    }
}
