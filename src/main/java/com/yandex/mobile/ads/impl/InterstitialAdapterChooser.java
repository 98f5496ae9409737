package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

public final class InterstitialAdapterChooser {
    /**
     * Called on every InterstitialController load: the mediated factory when mediation data is non-null,
     * otherwise the HTML one.
     */
    @NonNull
    public static InterstitialAdapterFactory choose(@NonNull AdResponse<String> response) {
        InterstitialAdapterFactory interstitialProvider;
        MediationData mediationData = response.getMediationData();
        if (mediationData != null) {
            interstitialProvider = new MediatedInterstitialAdapterFactory(mediationData);
        } else {
            interstitialProvider = new HtmlInterstitialAdapterFactory();
        }
        return interstitialProvider;
    }
}
