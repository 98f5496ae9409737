/*
 * Map from asset name to an ad's asset value; get returns null for a name that was never put.
 */
package com.yandex.mobile.ads.nativeads;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad's asset values by asset name.
 */
public class NativeAdAssets {
    private final Map<String, Object> values = new HashMap<>();

    NativeAdAssets() {
    }

    public Object get(final String name) {
        return values.get(name);
    }

    void put(final String name, final Object value) {
        values.put(name, value);
    }

    @Override
    public boolean equals(final Object o) {
        // Equality and hash both come from the map alone, so any two instances, subclasses
        // included, with equal name-value pairs are equal and hash alike.
        return o instanceof NativeAdAssets && values.equals(((NativeAdAssets) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
