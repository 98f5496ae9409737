package com.yandex.mobile.ads.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Window factories by window type, read by AdActivity.
 */
public final class AdWindowRegistry {
    private static final AdWindowRegistry a = new AdWindowRegistry();
    private final Map<String, AdWindowFactory> b = new ConcurrentHashMap<>();

    public static AdWindowRegistry a() {
        return a;
    }

    public void a(String windowType, AdWindowFactory factory) {
        b.put(windowType, factory);
    }

    public AdWindowFactory a(String windowType) {
        return windowType == null ? null : b.get(windowType);
    }
}
