/*
 * Supplies interstitial adapters for answers that carry mediation data: every create call builds a
 * fresh MediatedInterstitialAdapter from the given controller and the MediationData held since
 * construction.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapter;
import com.yandex.mobile.ads.mediation.interstitial.MediatedInterstitialAdapter;

/**
 * Used when the response has mediation data, which goes to MediatedInterstitialAdapter.
 */
final class MediatedInterstitialAdapterFactory implements InterstitialAdapterFactory {
    @NonNull
    private final MediationData a;

    MediatedInterstitialAdapterFactory(@NonNull MediationData mediationData) {
        this.a = mediationData;
    }

    @Override
    @NonNull
    public final InterstitialAdapter create(@NonNull InterstitialController interstitialAd) {
        return new MediatedInterstitialAdapter(interstitialAd, a);
    }
}
