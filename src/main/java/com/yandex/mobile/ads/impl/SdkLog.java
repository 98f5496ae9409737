/*
 * Debug logging gated by one switch, tagged "MobileAds".
 */
package com.yandex.mobile.ads.impl;

import android.util.Log;

/**
 * SDK log, written only while logging is enabled (MobileAds.enableLogging).
 */
public final class SdkLog {
    /**
     * Volatile, so a switch set on one thread is seen by loggers on others; off by default.
     */
    private static volatile boolean a;

    public static void setEnabled(boolean enabled) {
        a = enabled;
    }

    public static void log(String message) {
        if (a) {
            Log.d("MobileAds", message);
        }
    }
}
