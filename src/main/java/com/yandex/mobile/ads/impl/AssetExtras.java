/*
 * Holds one link string, fixed at construction and never reassigned.
 */
package com.yandex.mobile.ads.impl;

/**
 * The click link of an ad.
 */
public final class AssetExtras {
    private final String url;

    public AssetExtras(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
