/*
 * NativeAdCollection over the list it was given. getNativeAds returns that same list, so any
 * change to it is seen by every caller.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import java.util.List;

final class NativeAdBundle implements NativeAdCollection {
    private final List<NativeGenericAd> nativeAds;

    NativeAdBundle(final Context context, final List<NativeGenericAd> nativeAds, final BitmapProvider bitmapProvider,
                   final NativeAdRequestHandler handler) {
        this.nativeAds = nativeAds;
    }

    @Override
    public List<NativeGenericAd> getNativeAds() {
        return nativeAds;
    }
}
