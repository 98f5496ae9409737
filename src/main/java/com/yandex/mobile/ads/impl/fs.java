package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

/**
 * Used when the response has mediation data, which goes to interstitial adapter e.
 */
final class fs implements fr {
    @NonNull
    private final aw a;

    fs(@NonNull aw mediationData) {
        this.a = mediationData;
    }

    @Override
    @NonNull
    public final com.yandex.mobile.ads.mediation.interstitial.b a(@NonNull ey interstitialAd) {
        return new com.yandex.mobile.ads.mediation.interstitial.e(interstitialAd, a);
    }
}
