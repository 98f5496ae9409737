package com.yandex.mobile.ads.impl;

/**
 * A media asset's value: an image that may be missing.
 */
public final class ImageAsset {
    private final ImageValue imageValue;

    public ImageAsset(final ImageValue imageValue) {
        this.imageValue = imageValue;
    }

    public ImageValue getImageValue() {
        return imageValue;
    }
}
