package com.yandex.mobile.ads.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Window factories by window type, read by AdActivity.
 */
public final class l {
    private static final l a = new l();
    private final Map<String, k> b = new ConcurrentHashMap<>();

    public static l a() {
        return a;
    }

    public void a(String windowType, k factory) {
        b.put(windowType, factory);
    }

    public k a(String windowType) {
        return windowType == null ? null : b.get(windowType);
    }
}
