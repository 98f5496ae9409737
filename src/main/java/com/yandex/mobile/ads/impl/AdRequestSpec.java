/*
 * Mutable set of request parameters. AdLoader owns one per loader, setBlockId writes into it, and
 * startLoading passes it to the params builder to form the query.
 */
package com.yandex.mobile.ads.impl;

/**
 * What a loader asks the server for.
 */
public final class AdRequestSpec {
    private String blockId;
    private String[] imageSizes;
    private String[] features;
    private AdType adType;
    private AdRequestConfig requestConfiguration;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(final String blockId) {
        this.blockId = blockId;
    }

    public String[] getImageSizes() {
        // The array is returned as stored, so the caller shares it with the spec.
        return imageSizes;
    }

    public void setImageSizes(final String[] imageSizes) {
        // Stored without copying; later changes to the passed array show in the spec.
        this.imageSizes = imageSizes;
    }

    public String[] getFeatures() {
        return features;
    }

    public void setFeatures(final String[] features) {
        this.features = features;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(final AdType adType) {
        this.adType = adType;
    }

    /**
     * Only a setter exists; this class offers no getter for the configuration.
     */
    public void setRequestConfiguration(final AdRequestConfig requestConfiguration) {
        this.requestConfiguration = requestConfiguration;
    }
}
