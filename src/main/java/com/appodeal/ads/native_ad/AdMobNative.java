/*
 * Creates an app-install native ad for the entry's unit id, registers it through listen with the
 * request and placement ids, and loads it with a request the network builds from the activity.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.AdMobNetwork;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

/** AdMob's native ad for the entry's ad unit, requested with the user's targeting. */
public class AdMobNative extends NativeAdRequest {

    public AdMobNative(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        listen(new NativeAppInstallAd(getUnitId()), requestId, placementId).loadAd(((AdMobNetwork) network).buildRequest(activity));
    }
}
