/*
 * Both hooks have empty bodies, so calling them has no effect.
 */
package com.appodeal.ads.utils;

/** The managers' show hooks; nothing in the SDK reads what they would record. */
public class DeviceUtils {

    public static void trackShow(int adType, String network) {
    }

    public static void logShow(int adType) {
    }
}
