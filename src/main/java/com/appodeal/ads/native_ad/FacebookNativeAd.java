/*
 * Builds a native ad for the entry's unit id, registers it through listen with the request and
 * placement ids, and starts loading it, with no network setup step before.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.facebook.ads.NativeAd;

/** Facebook's native ad for the entry's placement. */
public class FacebookNativeAd extends NativeAdRequest {

    public FacebookNativeAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        listen(new NativeAd(getUnitId()), requestId, placementId).load();
    }
}
