package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapter;

/**
 * Builds an interstitial adapter bound to ey, which stores it in its field i.
 */
public interface InterstitialAdapterFactory {
    @NonNull
    InterstitialAdapter a(@NonNull ey interstitialAd);
}
