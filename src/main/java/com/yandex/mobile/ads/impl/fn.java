package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

/**
 * Creates a banner adapter from params; fm chooses the implementation.
 */
public interface fn {
    @NonNull
    com.yandex.mobile.ads.mediation.banner.b a(@NonNull a_2 params);
}
