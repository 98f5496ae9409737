/*
 * Wraps one string; the field is package-private, so only impl classes read it.
 */
package com.yandex.mobile.ads.impl;

/**
 * Extra data sent with an ad, kept as received.
 */
public final class AdExtra {
    final String value;

    public AdExtra(final String value) {
        this.value = value;
    }
}
