/*
 * Ad kinds, each with its string form, e.g. APP_INSTALL gives "app".
 */
package com.yandex.mobile.ads.nativeads;

public enum NativeAdType {
    CONTENT("content"), APP_INSTALL("app"), IMAGE("image");

    private final String value;

    NativeAdType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
