/*
 * Applies the privacy flags first, then creates and registers the native ad, fills its custom
 * params from the user's data, and only then loads it.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.MailruNetwork;
import com.my.target.nativeads.NativeAd;

/** myTarget's native ad, with the user's params and the privacy flags. */
public class MailruNativeAdLoader extends NativeAdRequest {

    public MailruNativeAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        MailruNetwork mailru = (MailruNetwork) network;
        mailru.applyPrivacy();
        NativeAd ad = listen(new NativeAd(getUnitId()), requestId, placementId);
        // The custom params have to be filled before load, so the request can carry them.
        mailru.setUserParams(activity, ad.getCustomParams());
        ad.load();
    }
}
