/*
 * Lists the type values of a parsed native ad's components; NativeAdParamsBuilder sends the result
 * as native_ad_types.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.AssetUrlCollector;
import com.yandex.mobile.ads.nativeads.NativeAdType;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates list of {@link com.yandex.mobile.ads.nativeads.NativeAdType#getValue()} based
 * on particular {@link AdComponent}.
 */
final class NativeAdTypeResolver {

    @NonNull
    private final AssetUrlCollector nativeAdFactory;

    NativeAdTypeResolver() {
        nativeAdFactory = new AssetUrlCollector();
    }

    @NonNull
    static List<String> resolveAdTypes(
            ParsedResponse<AdRequest2<AdResponse2>> ad) {
        final List<String> adTypes = new ArrayList<>();
        // A null ad, result, data or component list yields an empty list, never null.
        if (ad != null && ad.result != null && ad.result.getData() != null) {
            final List<AdComponent> components = ad.result.getData().getComponents();
            if (components != null) {
                NativeAdType adType = null;
                // Components keep their order, components without a type are skipped and
                // duplicates stay, so types A, null, A give two A values.
                for (final AdComponent component : components) {
                    adType = component.getType();
                    if (adType != null) {
                        adTypes.add(adType.getValue());
                    }
                }
            }
        }
        return adTypes;
    }
}
