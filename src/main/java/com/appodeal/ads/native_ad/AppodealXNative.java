/*
 * Acts as its own listener: requestAd stores the ids and asks the SDK for a native ad, using the
 * ad list the network prepares from the entry's info. Both callbacks then report no fill to the
 * native controller with the stored ids.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Native;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.networks.MeldeZoNetwork;
import com.meldezo.sdk.AdError;
import com.meldezo.sdk.MeldeZo;
import com.meldezo.sdk.NativeAd;
import com.meldezo.sdk.NativeListener;

/** MeldeZo's native ad, bid for like its full-screen ads. Its native ads carry no assets to show, so each answer is no fill. */
public class AppodealXNative extends NativeAdRequest implements NativeListener {

    /**
     * Saved by requestAd for the asynchronous callbacks; a second request made before the first
     * answers overwrites them, so the earlier answer is reported under the newer ids.
     */
    private int requestId, placementId;

    public AppodealXNative(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
        this.requestId = requestId;
        this.placementId = placementId;
        MeldeZo.loadNative(activity, ((MeldeZoNetwork) network).prepareAdList(adInfo), this);
    }

    @Override
    public void onNativeLoaded(NativeAd nativeAd) {
        Native.getController().onNoFill(placementId, requestId, this);
    }

    @Override
    public void onNativeFailedToLoad(AdError adError) {
        Native.getController().onNoFill(placementId, requestId, this);
    }

    /**
     * Nothing to release on expiry, since a loaded ad is never stored.
     */
    @Override
    public void onNativeExpired() {
    }
}
