/*
 * Implemented by NativeAdResponseParser for native ad JSON answers.
 */
package com.yandex.mobile.ads.impl;

/**
 * Turns a raw answer into its model; null when the answer cannot be read.
 */
public interface ResponseParser<T> {
    T parse(RawResponse response);
}
