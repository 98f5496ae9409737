/*
 * Builds a crash report only for crashes the SDK took part in. format first checks every frame of
 * the throwable and its causes against the configured prefix. It then writes the stack trace,
 * device and app fields into one JSON string, and adds the memory figures only when they are
 * available.
 */
package io.presage.core.crashreport;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a crash into one JSON object, or "-1" when the crash is not the SDK's and is not saved.
 */
public final class CrashReportFormatter {
    private final CrashReportConfig config;

    public CrashReportFormatter(CrashReportConfig config) {
        this.config = config;
    }

    public final String format(Throwable throwable, DeviceInfo device, AppInfo app) {
        if (!concernsSdk(throwable)) {
            // The same "-1" also comes back when building the JSON fails, so callers cannot tell
            // the two cases apart.
            return "-1";
        }
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        try {
            JSONObject report = new JSONObject()
                    .put("stacktrace", trace.toString())
                    .put("model", device.getModel())
                    .put("os_version", device.getOsVersion())
                    .put("package", app.getPackageName())
                    .put("version", app.getVersionName());
            MemoryInfo memory = device.getMemory();
            if (memory.isAvailable()) {
                report.put("free_memory", memory.getFreeMemory())
                        .put("total_memory", memory.getTotalMemory())
                        .put("max_memory", memory.getMaxMemory());
            }
            return report.toString();
        } catch (JSONException e) {
            return "-1";
        }
    }

    private boolean concernsSdk(Throwable throwable) {
        // Walks the cause chain, so an app exception whose cause was thrown inside the SDK still
        // counts as the SDK's.
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                // A plain prefix test on the fully qualified class name of the frame.
                if (frame.getClassName().startsWith(config.getSdkPackage())) {
                    return true;
                }
            }
        }
        return false;
    }
}
