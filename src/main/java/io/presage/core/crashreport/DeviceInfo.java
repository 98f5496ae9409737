/*
 * Takes an immutable snapshot of the device model, the Android release string and the current heap
 * figures. CrashReportSaver captures one for each crash it saves and passes it to the formatter.
 */
package io.presage.core.crashreport;

import android.os.Build;

/**
 * Device information.
 */
public final class DeviceInfo {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
            // no public constructor
        }

        public static DeviceInfo capture() {
            String deviceModel = Build.MODEL;
            // Throws if Build.MODEL is null, so a DeviceInfo from capture never holds a null
            // model; the check below does the same for the release string.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                    deviceModel,
                    "android.os.Build.MODEL"
            );

            String osVersion = Build.VERSION.RELEASE;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                    osVersion,
                    "android.os.Build.VERSION.RELEASE"
            );

            // Memory is read at the moment of capture, which is while the crash is being handled,
            // not when reporting was installed.
            MemoryInfo memory = MemoryInfo.Companion.capture();

            return new DeviceInfo(
                    deviceModel,
                    osVersion,
                    memory
            );
        }
    }

    public final String getModel() {
        return this.model;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final MemoryInfo getMemory() {
        return this.memory;
    }

    private final String model;
    private final String osVersion;
    private final MemoryInfo memory;

    public DeviceInfo(
            String model,
            String osVersion,
            MemoryInfo memory
    ) {
        this.model = model;
        this.osVersion = osVersion;
        this.memory = memory;
    }

}
