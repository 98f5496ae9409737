package com.yandex.mobile.ads.impl;

public final class ImpressionTracking {

    public enum Result {
        SUCCESS, NOT_VISIBLE
    }

    private ImpressionTracking() {
    }
}
