package io.presage.async;

import do_.int_.if_.AbbayedeCiteauxentiere;
import do_.int_.if_.VacherinduhautDoubsMontdOr;

public final class Schedulers implements SchedulerFactory {

    static final do_.byte_.AbbayedeTimadeuc[] delegatedProperties;
    public static final Schedulers INSTANCE = new Schedulers();
    private static final do_.AbbayedeTimadeuc backgroundLazy;
    /**
     * The scheduler providers ask current for their factory, and it starts out as INSTANCE.
     */
    private static SchedulerFactory current = ((SchedulerFactory) INSTANCE);
    private static final do_.AbbayedeTimadeuc mainThreadLazy;

    // property references of the two lazily created schedulers
    static {
        do_.byte_.AbbayedeTimadeuc[] properties = {(do_.byte_.AbbayedeTimadeuc) AbbayedeCiteauxentiere.a(new VacherinduhautDoubsMontdOr(AbbayedeCiteauxentiere.a(Schedulers.class), "backgroundScheduler", "getBackgroundScheduler()Lio/presage/async/Scheduler;")), (do_.byte_.AbbayedeTimadeuc) AbbayedeCiteauxentiere.a(new VacherinduhautDoubsMontdOr(AbbayedeCiteauxentiere.a(Schedulers.class), "mainThreadScheduler", "getMainThreadScheduler()Lio/presage/async/Scheduler;"))};
        delegatedProperties = properties;
        // The providers call into current only when invoked, not here at class load.
        do_.AbbayedeTimadeuc background = do_.AbbayeduMontdesCats.a((do_.int_.do_.CamembertauCalvados) Schedulers$BackgroundSchedulerProvider.INSTANCE);
        backgroundLazy = background;
        do_.AbbayedeTimadeuc mainThread = do_.AbbayeduMontdesCats.a((do_.int_.do_.CamembertauCalvados) Schedulers$MainThreadSchedulerProvider.INSTANCE);
        mainThreadLazy = mainThread;
    }

    private Schedulers() {
    }

    public static SchedulerFactory getInstance() {
        return current;
    }

    public static Scheduler getBackgroundScheduler() {
        return resolveBackgroundScheduler();
    }

    public static Scheduler getMainThreadScheduler() {
        return resolveMainThreadScheduler();
    }

    @Override
    public final Scheduler createMainThreadScheduler() {
        // Each call creates a new Handler bound to the main looper.
        return new MainThreadScheduler();
    }

    @Override
    public final Scheduler createBackgroundScheduler() {
        // Each call creates a new thread pool. Shared use goes through getBackgroundScheduler
        // instead.
        return new ThreadPoolScheduler();
    }

    private static Scheduler resolveBackgroundScheduler() {
        return (Scheduler) backgroundLazy.a();
    }

    private static Scheduler resolveMainThreadScheduler() {
        return (Scheduler) mainThreadLazy.a();
    }
}
