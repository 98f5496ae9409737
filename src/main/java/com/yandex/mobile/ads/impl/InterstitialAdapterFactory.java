package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapter;

/**
 * Builds an interstitial adapter bound to InterstitialController, which stores it in its field i.
 */
public interface InterstitialAdapterFactory {
    @NonNull
    InterstitialAdapter create(@NonNull InterstitialController interstitialAd);
}
