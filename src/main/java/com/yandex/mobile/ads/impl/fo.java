package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

/**
 * Used when the response has mediation data, which goes to banner adapter e.
 */
final class fo implements fn {
    @NonNull
    private final aw a;

    fo(@NonNull final aw mediationData) {
        this.a = mediationData;
    }

    @Override
    @NonNull
    public final com.yandex.mobile.ads.mediation.banner.b a(@NonNull a_2 params) {
        return new com.yandex.mobile.ads.mediation.banner.e(params, a);
    }
}
