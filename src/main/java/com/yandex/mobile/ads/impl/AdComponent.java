/*
 * Immutable holder of one parsed ad. Values are stored as passed, and lookups by asset name scan
 * the list.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.nativeads.NativeAdType;

import java.util.List;

/**
 * One ad of an answer: its type (null when unknown), assets, extra, click link and action.
 */
public final class AdComponent {
    private final NativeAdType type;
    private final List<Asset> assets;
    private final AdExtra extra;
    private final AssetExtras link;
    private final AdAction action;

    public AdComponent(final NativeAdType type, final List<Asset> assets, final AdExtra extra,
                       final AssetExtras link, final AdAction action) {
        this.type = type;
        // The list is not copied, so later changes by the caller show through getAssets and
        // getAsset.
        this.assets = assets;
        this.extra = extra;
        this.link = link;
        this.action = action;
    }

    public NativeAdType getType() {
        return type;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    /**
     * Linear search that returns the first asset with an equal name, or null; if names repeat,
     * later duplicates are never returned.
     */
    public Asset getAsset(final String name) {
        for (final Asset asset : assets) {
            if (asset.getName().equals(name)) {
                return asset;
            }
        }
        return null;
    }

    public AdExtra getExtra() {
        return extra;
    }

    public AssetExtras getLink() {
        return link;
    }

    public AdAction getAction() {
        return action;
    }
}
