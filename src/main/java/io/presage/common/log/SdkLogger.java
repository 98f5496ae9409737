/*
 * Single shared instance, reachable only as INSTANCE because the constructor is private.
 */
package io.presage.common.log;

public final class SdkLogger {
    public static final SdkLogger INSTANCE = new SdkLogger();

    private SdkLogger() {
    }
}
