/*
 * Anything that can give a list of loaded native ads.
 */
package com.yandex.mobile.ads.nativeads;

import java.util.List;

public interface NativeAdCollection {
    List<NativeGenericAd> getNativeAds();
}
