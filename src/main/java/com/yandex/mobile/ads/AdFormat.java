/*
 * Used by AdLoader, which also picks NativeAdParamsBuilder for NATIVE.
 */
package com.yandex.mobile.ads;

/**
 * Ad formats a loader can request; the name gives the server path.
 */
public enum AdFormat {
    NATIVE
}
