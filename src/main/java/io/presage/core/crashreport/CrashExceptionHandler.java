/*
 * Saves each uncaught exception as a crash report, then hands it to the default handler that was
 * in place before. Companion.install wraps the current default handler and registers the wrapper
 * for all threads, so every crash is saved through CrashReportSaver first and then passed along
 * the chain.
 */
package io.presage.core.crashreport;

/**
 * Default handler that saves uncaught exceptions before passing
 * them on to the previous handler.
 */
public final class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final Companion Companion = new Companion();

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Saving runs first, and any Exception it throws is swallowed, so the previous handler
        // still receives the crash even when writing fails.
        try {
            reporter.reportCrash(throwable);
        } catch (Exception e) {
            // Suppress it
            ErrorSuppressor.ignore();
        }
        // With no previous handler, nothing else runs after saving.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(
                    thread,
                    throwable
            );
        }
    }

    public CrashExceptionHandler(
            CrashReportSaver reporter,
            Thread.UncaughtExceptionHandler defaultHandler
    ) {
        this.reporter = reporter;
        this.defaultHandler = defaultHandler;
    }

    private final CrashReportSaver reporter;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public static final class Companion {
        private Companion() {
            // No public constructor
        }

        public static void install(CrashReportSaver reporter) {
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // Returns early when a CrashExceptionHandler is already the default, so repeated
            // installs do not wrap it again and save each crash twice.
            if (defaultHandler instanceof CrashExceptionHandler) {
                return;
            }
            Thread.UncaughtExceptionHandler handler = new CrashExceptionHandler(
                    reporter,
                    defaultHandler
            );
            Thread.setDefaultUncaughtExceptionHandler(
                    handler
            );
        }
    }

}
