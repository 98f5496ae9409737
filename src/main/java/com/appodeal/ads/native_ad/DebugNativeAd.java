/*
 * requestAd defers all of its work to a runnable posted through ReflectionUtils. The runnable
 * either reports no fill to the native controller or builds a one-element list of wrapped ads from
 * the entry's JSON and hands it to startLoading with the same ids.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Native;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.NativeAdWrapper;
import com.appodeal.ads.ReflectionUtils;

import java.util.ArrayList;

/**
 * The debug network's native ad: on the next main-looper turn, one ad with the entry's title,
 * description, icon and image URLs (their assets are then fetched), or no fill when it says "no_fill".
 */
public class DebugNativeAd extends NativeAdRequest {

    public DebugNativeAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void requestAd(Activity activity, final int requestId, final int placementId, int timeout) {
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                // A missing entry counts as no fill, like an explicit flag; optBoolean gives false
                // for an absent key, so an entry without "no_fill" fills.
                if (adInfo == null || adInfo.optBoolean("no_fill")) {
                    Native.getController().onNoFill(placementId, requestId, DebugNativeAd.this);
                    return;
                }
                nativeAds = new ArrayList<>();
                // Absent title and description fall back to fixed text, while absent icon and
                // image stay null; an entry holding only a title gives that title, "Debug" and two
                // null URLs.
                nativeAds.add(new NativeAdWrapper(adInfo.optString("title", "Debug native"), adInfo.optString("description", "Debug"),
                        adInfo.optString("icon", null), adInfo.optString("image", null)));
                startLoading(requestId, placementId);
            }
        });
    }
}
