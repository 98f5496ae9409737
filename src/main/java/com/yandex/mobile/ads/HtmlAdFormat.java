/*
 * BANNER makes a controller auto-refreshing and INTERSTITIAL does not; the lowercased name is sent
 * as the format parameter.
 */
package com.yandex.mobile.ads;

/**
 * Ad format of a controller.
 */
public enum HtmlAdFormat {
    INTERSTITIAL,
    BANNER
}
