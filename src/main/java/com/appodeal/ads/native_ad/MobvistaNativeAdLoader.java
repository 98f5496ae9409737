/*
 * Initializes the network's SDK with this request and the activity, then creates a native handler
 * for the unit id, registers it through listen with the request and placement ids, and loads it.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.mobvista.msdk.out.MvNativeHandler;

/** Mobvista's native ad. */
public class MobvistaNativeAdLoader extends NativeAdRequest {

    public MobvistaNativeAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        ((MobvistaNetwork) network).initSdk(this, activity);
        listen(new MvNativeHandler(getUnitId()), requestId, placementId).load();
    }
}
