/*
 * Maps window types to factories, process-wide, behind one shared instance. A ConcurrentHashMap
 * lets any thread register or look up, and a later register for the same type replaces the earlier
 * factory.
 */
package com.yandex.mobile.ads.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Window factories by window type, read by AdActivity.
 */
public final class AdWindowRegistry {
    private static final AdWindowRegistry a = new AdWindowRegistry();
    private final Map<String, AdWindowFactory> b = new ConcurrentHashMap<>();

    public static AdWindowRegistry getInstance() {
        return a;
    }

    public void register(String windowType, AdWindowFactory factory) {
        b.put(windowType, factory);
    }

    public AdWindowFactory get(String windowType) {
        // ConcurrentHashMap rejects null keys, so a null type is answered with null without a
        // lookup.
        return windowType == null ? null : b.get(windowType);
    }
}
