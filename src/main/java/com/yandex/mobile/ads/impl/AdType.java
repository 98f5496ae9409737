/*
 * NATIVE is the only ad type defined.
 */
package com.yandex.mobile.ads.impl;

public enum AdType {
    NATIVE
}
