/*
 * Immutable holder of the class-name prefix that CrashReportFormatter matches against each stack
 * frame.
 */
package io.presage.core.crashreport;

/**
 * Which crashes are reported: those with a stack frame in the SDK's package.
 */
public final class CrashReportConfig {
    private final String sdkPackage;

    public CrashReportConfig(String sdkPackage) {
        this.sdkPackage = sdkPackage;
    }

    public final String getSdkPackage() {
        return sdkPackage;
    }
}
