package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

/**
 * Used when the response carries no mediation data.
 */
final class fp implements fn {
    @Override
    @NonNull
    public final com.yandex.mobile.ads.mediation.banner.b a(@NonNull final a_2 params) {
        return new com.yandex.mobile.ads.mediation.banner.h(params);
    }
}
