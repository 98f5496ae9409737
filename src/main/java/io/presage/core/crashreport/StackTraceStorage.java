/*
 * Owns the presage_stack_traces directory inside the app's internal files directory. It names new
 * report files by the current time and lists or deletes them.
 */
package io.presage.core.crashreport;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves stacktraces to files.
 */
public final class StackTraceStorage {

    public static final Companion Companion = new Companion();

    public StackTraceStorage(Context context) {
        this.directory = new File(
                context.getFilesDir(),
                "presage_stack_traces"
        );
        // The mkdirs result is not checked; if the directory is still missing, listFiles later
        // returns null.
        directory.mkdirs();
    }

    public final File newReportFile() {
        String fileName = createFileName();
        return new File(
                directory,
                fileName
        );
    }

    private static String createFileName() {
        // SSSSSSS pads the millisecond count to seven digits, so 45 ms becomes 0000045, and two
        // files created in one millisecond get the same name.
        SimpleDateFormat fileNameFormatter = new SimpleDateFormat(
                "yyyy_MM_dd_HH_mm_ss_SSSSSSS",
                Locale.US
        );

        String prefix = fileNameFormatter.format(
                new Date()
        );

        return prefix + ".stacktrace";
    }

    public final File[] listFiles() {
        // Returns every entry in the directory, not only .stacktrace files.
        return directory.listFiles();
    }

    public static void deleteFiles(File[] files) {
        for (File file : files) {
            try {
                // Each file is tried in turn, and a failing delete does not stop the rest.
                file.delete();
            } catch (Exception e) {
                // Suppress it
                ErrorSuppressor.ignore();
            }
        }
    }

    private final File directory;

    public static final class Companion {
        private Companion() {
            // No public constructor
        }

    }

}
