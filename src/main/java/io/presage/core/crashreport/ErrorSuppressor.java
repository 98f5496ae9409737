package io.presage.core.crashreport;

/**
 * Placeholder object called where an error is ignored.
 */
public final class ErrorSuppressor {

    /**
     * Calls mark places where an exception is dropped on purpose.
     */
    public static final ErrorSuppressor INSTANCE = new ErrorSuppressor();

    private ErrorSuppressor() {
        // No public constructor
    }

    public static void ignore() {}
}
