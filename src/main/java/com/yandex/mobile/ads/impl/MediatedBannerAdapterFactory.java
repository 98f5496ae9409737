/*
 * Supplies banner adapters for answers that carry mediation data: every create call builds a fresh
 * MediatedBannerAdapter from the given controller and the one MediationData held since
 * construction.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.mediation.banner.BannerAdapter;
import com.yandex.mobile.ads.mediation.banner.MediatedBannerAdapter;

/**
 * Used when the response has mediation data, which goes to MediatedBannerAdapter.
 */
final class MediatedBannerAdapterFactory implements BannerAdapterFactory {
    @NonNull
    private final MediationData a;

    MediatedBannerAdapterFactory(@NonNull final MediationData mediationData) {
        this.a = mediationData;
    }

    @Override
    @NonNull
    public final BannerAdapter create(@NonNull BannerController params) {
        return new MediatedBannerAdapter(params, a);
    }
}
