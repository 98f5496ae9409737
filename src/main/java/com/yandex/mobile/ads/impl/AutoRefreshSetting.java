/*
 * volatile, so a change made on one thread is seen on others. Only controllers constructed
 * afterwards read it.
 */
package com.yandex.mobile.ads.impl;

/**
 * Global switch for banner auto-refresh, on by default.
 */
public final class AutoRefreshSetting {
    private static volatile boolean a = true;

    public static void setEnabled(boolean enabled) {
        a = enabled;
    }

    public static boolean isEnabled() {
        return a;
    }
}
