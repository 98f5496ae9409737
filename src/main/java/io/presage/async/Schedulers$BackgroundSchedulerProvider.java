package io.presage.async;

final class Schedulers$BackgroundSchedulerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final Schedulers$BackgroundSchedulerProvider INSTANCE = new Schedulers$BackgroundSchedulerProvider();

    Schedulers$BackgroundSchedulerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return getScheduler();
    }

    /**
     * Asks the current factory, so the factory held in Schedulers decides which background
     * scheduler gets built.
     */
    private static Scheduler getScheduler() {
        Schedulers schedulers = Schedulers.INSTANCE;
        return Schedulers.getInstance().createBackgroundScheduler();
    }
}
