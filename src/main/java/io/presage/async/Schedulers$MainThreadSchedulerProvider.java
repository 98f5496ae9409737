package io.presage.async;

final class Schedulers$MainThreadSchedulerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final Schedulers$MainThreadSchedulerProvider INSTANCE = new Schedulers$MainThreadSchedulerProvider();

    Schedulers$MainThreadSchedulerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return getScheduler();
    }

    /**
     * Asks the current factory, so the factory held in Schedulers decides which main-thread
     * scheduler gets built.
     */
    private static Scheduler getScheduler() {
        Schedulers schedulers = Schedulers.INSTANCE;
        return Schedulers.getInstance().createMainThreadScheduler();
    }
}
