// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): the SDK's global settings.
package com.amazon.device.ads;

public class AdRegistration {
    /**
     * Ignored here; the Amazon SDK turns its logging on or off.
     */
    public static void enableLogging(boolean enabled) {
    }
}
