package io.presage.core.crashreport;

/**
 * A wrapper around any exception which may be thrown while
 * uploading.
 */
public final class UploadException extends Exception {

    private final Throwable wrapped;

    public final Throwable getWrapped() {
        return this.wrapped;
    }

    public UploadException(Throwable wrapped) {
        this.wrapped = wrapped;
    }
}
