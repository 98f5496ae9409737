/*
 * Checked exception that carries only a message.
 */
package com.yandex.mobile.ads.nativeads;

public final class NativeAdParsingException extends Exception {
    public NativeAdParsingException(final String message) {
        super(message);
    }
}
