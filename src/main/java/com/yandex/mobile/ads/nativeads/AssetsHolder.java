/*
 * Keeps the asset list it was given, as the same reference, and returns that list unchanged.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.AdExtra;
import com.yandex.mobile.ads.impl.Asset;

import java.util.List;

final class AssetsHolder {
    private final List<Asset> assets;

    AssetsHolder(final List<Asset> assets, final List<AdExtra> extras) {
        this.assets = assets;
    }

    List<Asset> getAssets() {
        return assets;
    }
}
