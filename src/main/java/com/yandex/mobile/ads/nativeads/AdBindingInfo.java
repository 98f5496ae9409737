/*
 * Holds the asset list that AdInfoBinder walks. It keeps the list reference it was given, so later
 * changes to that list show through.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.Asset;

import java.util.List;

/**
 * The assets to bind, in binding order.
 */
public final class AdBindingInfo {
    private final List<Asset> assets;

    AdBindingInfo(final List<Asset> assets) {
        this.assets = assets;
    }

    List<Asset> getAssets() {
        return assets;
    }
}
