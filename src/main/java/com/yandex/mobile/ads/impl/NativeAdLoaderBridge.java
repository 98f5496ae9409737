/*
 * Delegates response parsing to a NativeAdResponseParser owned by each instance, and reports the
 * loader as always supported.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Parses native ad responses with a response parser.
 */
public final class NativeAdLoaderBridge implements NativeAdLoaderSource {

    @NonNull
    private final ResponseParser<AdResponse2> parser =
            new NativeAdResponseParser();

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public Object parseResponse(@NonNull final RawResponse response) {
        // Whatever the parser returns, null included, is passed straight back.
        return parser.parse(response);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

}
