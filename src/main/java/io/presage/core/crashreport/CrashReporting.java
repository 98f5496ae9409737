/*
 * Wires the formatter, saver, sender and uncaught-exception handler together once, guarded by a
 * static flag.
 */
package io.presage.core.crashreport;

import android.content.Context;

/**
 * Entry point that installs crash reporting.
 */
public final class CrashReporting {

    public static final CrashReporting INSTANCE = new CrashReporting();

    private CrashReporting() {
        // No public contructor
    }

    public static boolean isInstalled() {
        return installed;
    }

    public static void install(
            Context context,
            CrashReportUploader uploader,
            CrashReportConfig config
    ) {

        if (installed) {
            return;
        }

        CrashReportFormatter formatter = new CrashReportFormatter(
                config
        );

        CrashReportSaver saver = new CrashReportSaver(
                context,
                formatter
        );

        CrashReportSender sender = new CrashReportSender(
                saver,
                uploader
        );

        // The sender starts before the handler is installed, so reports saved by earlier crashes
        // are uploaded at startup alongside normal execution.
        sender.start();

        CrashExceptionHandler.Companion.install(
                saver
        );

        // Set only after everything is wired, so isInstalled stays false while install is still
        // running.
        installed = true;
    }

    private static boolean installed = false;
}
