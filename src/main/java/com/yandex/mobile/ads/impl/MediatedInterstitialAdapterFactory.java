package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapter;
import com.yandex.mobile.ads.mediation.interstitial.MediatedInterstitialAdapter;

/**
 * Used when the response has mediation data, which goes to MediatedInterstitialAdapter.
 */
final class MediatedInterstitialAdapterFactory implements InterstitialAdapterFactory {
    @NonNull
    private final aw a;

    MediatedInterstitialAdapterFactory(@NonNull aw mediationData) {
        this.a = mediationData;
    }

    @Override
    @NonNull
    public final InterstitialAdapter a(@NonNull ey interstitialAd) {
        return new MediatedInterstitialAdapter(interstitialAd, a);
    }
}
