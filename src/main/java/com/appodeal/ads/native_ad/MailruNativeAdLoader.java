package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.MailruNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.my.target.nativeads.NativeAd;

/** myTarget's native ad for the entry's "ad_unit_id", with the user's params and the privacy flags. */
public class MailruNativeAdLoader extends NativeAdRequest {

    public MailruNativeAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        MailruNetwork mailru = (MailruNetwork) network;
        mailru.applyPrivacy();
        NativeAd ad = new NativeAd(adInfo.optString("ad_unit_id"));
        mailru.setUserParams(activity, ad.getCustomParams());
        SdkAdEvents.loadNative(this, ad, requestId, placementId);
    }
}
