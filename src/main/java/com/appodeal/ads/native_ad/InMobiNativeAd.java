/*
 * Applies the network's user settings with the activity first, so they are in place before the
 * request; the native ad for the unit id is then registered through listen and loaded.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.InMobiNetwork;
import com.inmobi.ads.InMobiNative;

/** InMobi's native ad. */
public class InMobiNativeAd extends NativeAdRequest {

    public InMobiNativeAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        ((InMobiNetwork) network).applyUserSettings(activity);
        listen(new InMobiNative(getUnitId()), requestId, placementId).load();
    }
}
