/*
 * Holds the two process-wide schedulers, each built on first access by a kotlin Lazy whose
 * initializer asks the factory in current for a new instance. By default current is this object,
 * which makes a ThreadPoolScheduler for background work and a MainThreadScheduler for the main
 * thread. Each Lazy caches its first value, so later calls to getBackgroundScheduler or
 * getMainThreadScheduler return that same scheduler. The factory that current holds at first
 * access decides which instances are made.
 */
package io.presage.async;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class Schedulers implements SchedulerFactory {

    static final kotlin.reflect.KProperty[] delegatedProperties;
    public static final Schedulers INSTANCE = new Schedulers();
    private static final kotlin.Lazy backgroundLazy;
    /**
     * Static initializers run in textual order, so this is assigned after INSTANCE and holds the
     * constructed object, not null.
     */
    private static SchedulerFactory current = ((SchedulerFactory) INSTANCE);
    private static final kotlin.Lazy mainThreadLazy;

    // property references of the two lazily created schedulers
    static {
        kotlin.reflect.KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Schedulers.class), "backgroundScheduler", "getBackgroundScheduler()Lio/presage/async/Scheduler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Schedulers.class), "mainThreadScheduler", "getMainThreadScheduler()Lio/presage/async/Scheduler;"))};
        delegatedProperties = properties;
        // kotlin.LazyKt.lazy with only an initializer uses synchronized mode, so concurrent first
        // calls still build a single scheduler.
        kotlin.Lazy background = kotlin.LazyKt.lazy(BackgroundSchedulerProvider.INSTANCE);
        backgroundLazy = background;
        kotlin.Lazy mainThread = kotlin.LazyKt.lazy(MainThreadSchedulerProvider.INSTANCE);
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
        return new MainThreadScheduler();
    }

    @Override
    public final Scheduler createBackgroundScheduler() {
        return new ThreadPoolScheduler();
    }

    private static Scheduler resolveBackgroundScheduler() {
        // The cast is needed because the Lazy is raw and the provider's invoke returns Object.
        return (Scheduler) backgroundLazy.getValue();
    }

    private static Scheduler resolveMainThreadScheduler() {
        return (Scheduler) mainThreadLazy.getValue();
    }

    /**
     * The Function0 given to the background Lazy; its invoke runs once, on the first getValue.
     */
    static final class BackgroundSchedulerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final BackgroundSchedulerProvider INSTANCE = new BackgroundSchedulerProvider();

        BackgroundSchedulerProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return getScheduler();
        }

        private static Scheduler getScheduler() {
            // Goes through getInstance rather than INSTANCE, so the factory in current when the
            // Lazy resolves creates the scheduler.
            return Schedulers.getInstance().createBackgroundScheduler();
        }
    }

    static final class MainThreadSchedulerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final MainThreadSchedulerProvider INSTANCE = new MainThreadSchedulerProvider();

        MainThreadSchedulerProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return getScheduler();
        }

        private static Scheduler getScheduler() {
            return Schedulers.getInstance().createMainThreadScheduler();
        }
    }
}
