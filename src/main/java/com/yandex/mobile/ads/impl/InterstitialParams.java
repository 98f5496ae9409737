package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

/**
 * Pairs the response with its HTML body. InterstitialAdWindowFactory builds it only when the body is non-empty.
 */
public final class InterstitialParams {
    @NonNull
    private final AdResponse<String> a;
    @NonNull
    private final String b;

    InterstitialParams(@NonNull final AdResponse<String> response,
       @NonNull final String htmlBody) {
        this.a = response;
        this.b = htmlBody;
    }

    @NonNull
    public final AdResponse<String> getResponse() {
        return a;
    }

    @NonNull
    public final String getHtml() {
        return b;
    }
}
