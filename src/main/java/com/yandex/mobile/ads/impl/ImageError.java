package com.yandex.mobile.ads.impl;

public final class ImageError extends Exception {
    ImageError(final String message) {
        super(message);
    }
}
