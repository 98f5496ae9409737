/*
 * Plain holder of a block id and image sizes. With no sizes given, the varargs array is empty; the
 * array itself is returned, so writes to it show through.
 */
package com.yandex.mobile.ads.nativeads;

/**
 * The block to load ads for and the image sizes wanted.
 */
public final class NativeAdLoaderConfiguration {
    private final String blockId;
    private final String[] imageSizes;

    public NativeAdLoaderConfiguration(final String blockId, final String... imageSizes) {
        this.blockId = blockId;
        this.imageSizes = imageSizes;
    }

    public String getBlockId() {
        return blockId;
    }

    public String[] getImageSizes() {
        return imageSizes;
    }
}
