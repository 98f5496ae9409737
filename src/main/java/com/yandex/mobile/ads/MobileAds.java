/*
 * Process-wide settings: the ad server base URL that AdController and AdLoader build requests
 * from, the logging switch passed to SdkLog, and the library version.
 */
package com.yandex.mobile.ads;

import com.yandex.mobile.ads.impl.SdkLog;

public final class MobileAds {
    /**
     * volatile, so a URL set on one thread is seen by others.
     */
    private static volatile String adServerUrl = "http://127.0.0.1/ads";

    private MobileAds() {
    }

    public static String getLibraryVersion() {
        return "2.0";
    }

    public static void enableLogging(boolean enabled) {
        SdkLog.setEnabled(enabled);
    }

    /** Base URL of the ad server that loads are requested from. */
    public static String getAdServerUrl() {
        return adServerUrl;
    }

    public static void setAdServerUrl(String url) {
        adServerUrl = url;
    }
}
