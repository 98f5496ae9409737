package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

/**
 * Builds an interstitial adapter bound to ey, which stores it in its field i.
 */
public interface fr {
    @NonNull
    com.yandex.mobile.ads.mediation.interstitial.b a(@NonNull ey interstitialAd);
}
