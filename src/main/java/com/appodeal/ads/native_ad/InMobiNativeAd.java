package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.InMobiNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.inmobi.ads.InMobiNative;

/** InMobi's native ad for the entry's "ad_unit_id". */
public class InMobiNativeAd extends NativeAdRequest {

    public InMobiNativeAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        ((InMobiNetwork) network).applyUserSettings(activity);
        SdkAdEvents.loadNative(this, new InMobiNative(adInfo.optString("ad_unit_id")), requestId, placementId);
    }
}
