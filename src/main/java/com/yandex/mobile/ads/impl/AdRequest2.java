/*
 * Immutable pair of generic parsed data and its RawResponse, the type AdLoader.loadWithCallback
 * takes.
 */
package com.yandex.mobile.ads.impl;

/**
 * A server answer: the parsed data (null when unreadable) and the raw response.
 */
public final class AdRequest2<T> {
    private final T data;
    private final RawResponse rawData;

    public AdRequest2(final T data, final RawResponse rawData) {
        this.data = data;
        this.rawData = rawData;
    }

    public T getData() {
        return data;
    }

    public RawResponse getRawData() {
        return rawData;
    }
}
