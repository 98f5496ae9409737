/*
 * A background Scheduler backed by a fixed thread pool; runnables wait in the pool's queue when
 * every thread is busy.
 */
package io.presage.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadPoolScheduler implements Scheduler {
    public static final Companion Companion = new Companion();
    private final ExecutorService executor;

    public ThreadPoolScheduler() {
        // at least four threads, more on devices with more cores
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(Math.max(4, Runtime.getRuntime().availableProcessors()));
        // Throws a NullPointerException with this message if the factory returned null.
        Intrinsics.checkNotNullExpressionValue(newFixedThreadPool, "Executors.newFixedThreadPool(nrOfCachedThreads)");
        this.executor = newFixedThreadPool;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
