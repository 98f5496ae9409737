/*
 * A source that turns a raw answer into T and tells whether it is supported.
 */
package com.yandex.mobile.ads.impl;

public interface NativeAdLoaderSource<T> {
    T parseResponse(RawResponse response);

    boolean isSupported();
}
