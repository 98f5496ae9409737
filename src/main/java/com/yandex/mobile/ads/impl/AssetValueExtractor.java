/*
 * Collects, in asset order, the image values of a component's ImageAsset assets whose image is
 * non-null, and skips all other assets.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the images held inside asset values (media assets).
 */
public final class AssetValueExtractor {

    public AssetValueExtractor(final Context context) {
    }

    public List<ImageValue> extractImageValues(final AdComponent component) {
        // Builds a new list on each call; a component with no such assets gives an empty list,
        // never null.
        final List<ImageValue> images = new ArrayList<>();
        for (final Asset asset : component.getAssets()) {
            if (asset.getValue() instanceof ImageAsset && ((ImageAsset) asset.getValue()).getImageValue() != null) {
                images.add(((ImageAsset) asset.getValue()).getImageValue());
            }
        }
        return images;
    }
}
