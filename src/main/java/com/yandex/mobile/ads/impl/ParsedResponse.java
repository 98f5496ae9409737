/*
 * Wraps one parse result of type T in a public final field.
 */
package com.yandex.mobile.ads.impl;

public final class ParsedResponse<T> {
    public final T result;

    public ParsedResponse(final T result) {
        this.result = result;
    }
}
