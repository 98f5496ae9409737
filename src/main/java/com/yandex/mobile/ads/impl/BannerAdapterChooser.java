/*
 * Picks a banner adapter factory for each response and returns a new factory on every call.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

public final class BannerAdapterChooser {
    /**
     * Gives the mediated factory when the response carries mediation data, otherwise the HTML one.
     */
    @NonNull
    public static BannerAdapterFactory choose(@NonNull final AdResponse<String> response) {
        BannerAdapterFactory provider;
        final MediationData mediationData = response.getMediationData();
        // Only null counts as absent: any non-null mediation data picks the mediated factory,
        // whatever it holds.
        if (mediationData != null) {
            provider = new MediatedBannerAdapterFactory(mediationData);
        } else {
            provider = new HtmlBannerAdapterFactory();
        }
        return provider;
    }
}
