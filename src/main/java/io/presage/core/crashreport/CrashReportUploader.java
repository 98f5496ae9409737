package io.presage.core.crashreport;

public interface CrashReportUploader {

    /**
     * Upload the saved stacktraces, given as a JSON array.
     *
     * <p>If the upload fails, throw an {@link UploadException}
     * wrapping the real error. Unless that error is a network error
     * (unknown host, timeout, refused connection), the saved crash
     * logs are deleted anyway.
     */
    void upload(String stackTrace) throws UploadException;
}
