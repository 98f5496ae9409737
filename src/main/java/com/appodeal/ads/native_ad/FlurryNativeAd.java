package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.FlurryNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.flurry.android.ads.FlurryAdNative;

/** Flurry's native ad for the entry's "ad_unit_id". */
public class FlurryNativeAd extends NativeAdRequest {

    public FlurryNativeAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        ((FlurryNetwork) network).startSession(activity, adInfo);
        SdkAdEvents.loadNative(this, new FlurryAdNative(adInfo.optString("ad_unit_id")), requestId, placementId);
    }
}
