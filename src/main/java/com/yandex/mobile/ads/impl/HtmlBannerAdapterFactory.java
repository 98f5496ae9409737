package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.mediation.banner.BannerAdapter;
import com.yandex.mobile.ads.mediation.banner.HtmlBannerAdapter;

/**
 * Used when the response carries no mediation data.
 */
final class HtmlBannerAdapterFactory implements BannerAdapterFactory {
    @Override
    @NonNull
    public final BannerAdapter create(@NonNull final BannerController params) {
        return new HtmlBannerAdapter(params);
    }
}
