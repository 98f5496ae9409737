package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

/**
 * Used when the response carries no mediation data.
 */
final class ft implements fr {
    @Override
    @NonNull
    public final com.yandex.mobile.ads.mediation.interstitial.b a(@NonNull final ey interstitialAd) {
        return new com.yandex.mobile.ads.mediation.interstitial.f(interstitialAd);
    }
}
