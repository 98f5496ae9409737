/*
 * A single shared instance from getInstance, whose isEnabled always returns true.
 */
package com.yandex.mobile.ads.nativeads;

/**
 * Whether ad views are checked for visibility.
 */
public final class ViewabilityPolicy {
    private static final ViewabilityPolicy INSTANCE = new ViewabilityPolicy();

    public static ViewabilityPolicy getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }
}
