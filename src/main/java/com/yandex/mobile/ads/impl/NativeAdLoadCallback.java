/*
 * Receives the outcome of one native load: an error, a single ad, or a collection of several ads,
 * which NativeAdLoadController picks by how many ads were built.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdCollection;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

public interface NativeAdLoadCallback {
    void onAdFailedToLoad(AdRequestError error);

    void onAdLoaded(NativeGenericAd nativeAd);

    void onAdLoaded(NativeAdCollection nativeAd);
}
