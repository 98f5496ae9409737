/*
 * Uploads all saved crash reports in one batch on a background thread and deletes them afterwards.
 * start spawns a thread that runs send once, and send reads the files through CrashReportSaver,
 * joins them with toJson and passes the result to the uploader. Only the files listed at the start
 * are deleted, so reports saved during the upload stay for a later run.
 */
package io.presage.core.crashreport;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * Sends saved crash reports through the uploader.
 */
public final class CrashReportSender {

    public CrashReportSender(
            CrashReportSaver saver,
            CrashReportUploader uploader
    ) {
        this.reporter = saver;
        this.uploader = uploader;
    }

    public static final void runSend(CrashReportSender sender) {
        sender.send();
    }

    public final void start() {
        Thread sendThread = new Thread(new Runnable() {
            @Override
            public final void run() {
                CrashReportSender.runSend(CrashReportSender.this);
            }
        });
        sendThread.start();
    }

    private final void send() {
        File[] files = reporter.listStackTraces();

        if (files == null || files.length == 0) {
            return;
        }

        // Success deletes the reports. An UploadException deletes them too unless its wrapped
        // error is a network error, and any other Exception, such as a read failure in toJson,
        // leaves every file in place.
        try {
            String json = CrashReportSaver.toJson(files);
            uploader.upload(json);
            deleteSent(files);
        } catch (UploadException wrapper) {
            // Saved reports are kept for a later try only after network errors
            if (isNotNetworkError(wrapper.getWrapped())) {
                deleteSent(files);
            }
            // Suppress it
            ErrorSuppressor.ignore();
        } catch (Exception e) {
            // Suppress it
            ErrorSuppressor.ignore();
        }
    }

    private static void deleteSent(File[] files) {
        CrashReportSaver.deleteFiles(files);
    }

    private static boolean isNotNetworkError(final Throwable throwable) {
        // The match is on the exact class, so a subclass of one of these four exceptions counts as
        // not a network error, and its reports are deleted.
        return !kotlin.collections.ArraysKt.contains(
                new kotlin.reflect.KClass[] {
                        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UnknownHostException.class),
                        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TimeoutException.class),
                        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SocketTimeoutException.class),
                        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConnectException.class)
                },
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(throwable.getClass())
        );
    }

    private final CrashReportSaver reporter;
    private final CrashReportUploader uploader;

}
