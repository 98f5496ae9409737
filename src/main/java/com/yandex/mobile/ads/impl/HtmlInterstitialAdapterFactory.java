package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.mediation.interstitial.HtmlInterstitialAdapter;
import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapter;

/**
 * Used when the response carries no mediation data.
 */
final class HtmlInterstitialAdapterFactory implements InterstitialAdapterFactory {
    @Override
    @NonNull
    public final InterstitialAdapter create(@NonNull final InterstitialController interstitialAd) {
        return new HtmlInterstitialAdapter(interstitialAd);
    }
}
