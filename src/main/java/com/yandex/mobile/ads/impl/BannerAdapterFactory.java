/*
 * BannerController passes itself as params, then calls load on the returned adapter with its
 * context and response.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.mediation.banner.BannerAdapter;

/**
 * Creates a banner adapter from params; BannerAdapterChooser chooses the implementation.
 */
public interface BannerAdapterFactory {
    @NonNull
    BannerAdapter create(@NonNull BannerController params);
}
