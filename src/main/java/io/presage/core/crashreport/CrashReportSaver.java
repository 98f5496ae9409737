/*
 * Writes one file per crash holding the text that CrashReportFormatter builds from the throwable,
 * a device snapshot and the AppInfo captured at construction. The sender reads those files back
 * through listStackTraces, joins them with toJson and removes them with deleteFiles.
 */
package io.presage.core.crashreport;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public final class CrashReportSaver {

    public static final Companion Companion = new Companion();

    private final StackTraceStorage fileStore;
    private final CrashReportFormatter formatter;
    private final AppInfo appInfo;

    public CrashReportSaver(Context context, CrashReportFormatter formatter) {
        this.formatter = formatter;
        this.fileStore = new StackTraceStorage(context);
        this.appInfo = AppInfo.Companion.fromContext(context);
    }

    public final void reportCrash(Throwable throwable) throws IOException {
        // File.listFiles returns null when the directory cannot be read; the limit check is then
        // skipped and a report is still attempted.
        File[] existing = this.fileStore.listFiles();
        // Keep at most 20 saved reports
        if (existing != null && existing.length >= 20) {
            return;
        }

        File stacktrace = this.fileStore.newReportFile();

        // createNewFile returns false when a file of that name already exists, such as after a
        // second crash in the same millisecond, and that crash is dropped instead of overwriting
        // the earlier report.
        if (!stacktrace.createNewFile()) {
            return;
        }

        DeviceInfo deviceData = DeviceInfo.Companion.capture();

        String report = formatter.format(
                throwable,
                deviceData,
                appInfo
        );

        // A formatter result of exactly "-1" removes the empty file just created, so nothing is
        // saved for this crash.
        if (kotlin.jvm.internal.Intrinsics.areEqual(report, "-1")) {
            stacktrace.delete();
        } else {
            writeReport(
                    stacktrace,
                    report
            );
        }
    }

    private static void writeReport(File output, String content) throws IOException {
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(output);
            writer.print(content);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    public final File[] listStackTraces() {
        return fileStore.listFiles();
    }

    public static void deleteFiles(File[] files) {
        StackTraceStorage.deleteFiles(
                files
        );

    }

    public static String toJson(File[] files) throws Exception {
        // Reads each file as UTF-8 and concatenates them in listing order inside brackets with
        // commas between, so three files give [a,b,c] and an empty array gives []; 300 per file is
        // only the starting capacity.
        StringBuilder sb = new StringBuilder(files.length * 300);
        sb.append("[");
        for (int i = 0; i < files.length; i++) {
            String content = kotlin.io.FilesKt.readText(files[i], kotlin.text.Charsets.UTF_8);
            sb.append(content);
            if (i < files.length - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        String result = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                result,
                "sb.toString()"
        );
        return result;
    }

    public static final class Companion {
        private Companion() {
            // no public constructor
        }

    }

}
