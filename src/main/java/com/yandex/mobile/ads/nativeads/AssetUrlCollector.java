/*
 * Gathers the image URLs of one ad component by walking its assets and keeping the URL of each
 * asset whose value is an ImageValue; the list keeps asset order and may hold duplicates.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.yandex.mobile.ads.impl.AdComponent;
import com.yandex.mobile.ads.impl.Asset;
import com.yandex.mobile.ads.impl.ImageValue;

import java.util.ArrayList;
import java.util.List;

public final class AssetUrlCollector {

    @NonNull
    public static List<String> collectImageUrls(@NonNull final AdComponent component) {
        final List<String> urls = new ArrayList<>();
        for (final Asset componentAsset : component.getAssets()) {
            final Object value = componentAsset.getValue();

            if (value != null && value instanceof ImageValue) {
                ImageValue imageValue = ((ImageValue) value);
                // Null or empty URLs are skipped, so the list can be shorter than the number of
                // image assets.
                if (!TextUtils.isEmpty(imageValue.getUrl())) {
                    urls.add(imageValue.getUrl());
                }
            }
        }

        return urls;
    }
}
