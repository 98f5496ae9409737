/*
 * Starts a network session with the activity and the entry's info before the native ad is created,
 * then registers the ad through listen with the request and placement ids and loads it.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.FlurryNetwork;
import com.flurry.android.ads.FlurryAdNative;

/** Flurry's native ad. */
public class FlurryNativeAd extends NativeAdRequest {

    public FlurryNativeAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        ((FlurryNetwork) network).startSession(activity, adInfo);
        listen(new FlurryAdNative(getUnitId()), requestId, placementId).load();
    }
}
