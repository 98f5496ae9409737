package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

public final class fq {
    /**
     * Called on every ey load: fs when mediation data is non-null, otherwise ft.
     */
    @NonNull
    public static fr a(@NonNull w<String> response) {
        fr interstitialProvider;
        aw mediationData = response.m();
        if (mediationData != null) {
            interstitialProvider = new fs(mediationData);
        } else {
            interstitialProvider = new ft();
        }
        return interstitialProvider;
    }
}
