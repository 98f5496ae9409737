/*
 * Uploads one report text per call as a JSON POST to the URL set through setCrashUrl. Any
 * IOException, including a refused connection or a non-2xx status, is wrapped in UploadException
 * for the caller to handle.
 */
package io.presage.core.crashreport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the saved reports to the crash server.
 */
public final class HttpCrashReportUploader implements CrashReportUploader {
    private static volatile String crashUrl;

    public static void setCrashUrl(String url) {
        crashUrl = url;
    }

    @Override
    public final void upload(String stackTrace) throws UploadException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(crashUrl).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try {
                // The body stream is closed before the status is read, so the whole report is sent
                // first.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(stackTrace.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Integer division keeps only the status class: 204 gives 2 and passes, 301 gives
                // 3 and fails.
                if (code / 100 != 2) {
                    throw new IOException("crash server answered " + code);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new UploadException(e);
        }
    }
}
