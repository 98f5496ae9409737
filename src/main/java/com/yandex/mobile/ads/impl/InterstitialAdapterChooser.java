package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

public final class InterstitialAdapterChooser {
    /**
     * Called on every ey load: the mediated factory when mediation data is non-null, otherwise the HTML one.
     */
    @NonNull
    public static InterstitialAdapterFactory a(@NonNull w<String> response) {
        InterstitialAdapterFactory interstitialProvider;
        aw mediationData = response.m();
        if (mediationData != null) {
            interstitialProvider = new MediatedInterstitialAdapterFactory(mediationData);
        } else {
            interstitialProvider = new HtmlInterstitialAdapterFactory();
        }
        return interstitialProvider;
    }
}
