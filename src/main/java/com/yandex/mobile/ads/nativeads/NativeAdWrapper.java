package com.yandex.mobile.ads.nativeads;

/**
 * Marks the ads a bundle is built from.
 */
public interface NativeAdWrapper {
}
