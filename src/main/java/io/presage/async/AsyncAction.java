/*
 * Runs a no-result task on the background scheduler from Schedulers and posts completion or
 * failure through the main-thread scheduler. Callers build it with Companion.create, may attach a
 * handler with onError, then call subscribe, which queues the work and returns at once. Each
 * main-thread callback checks the unsubscribed flag just before it runs and skips itself when the
 * flag is set.
 */
package io.presage.async;

import kotlin.Unit;

public final class AsyncAction implements Subscription {
    public static final Companion Companion = new Companion();
    /**
     * Read when the producer throws, not when subscribe is called, so whichever handler is set at
     * that moment is used.
     */
    private kotlin.jvm.functions.Function1<? super Throwable, Unit> errorHandler;
    private final kotlin.jvm.functions.Function0<Unit> producer;
    private boolean unsubscribed;

    public static final class Companion {
        private Companion() {
        }

        public static AsyncAction create(kotlin.jvm.functions.Function0<Unit> producer) {
            return new AsyncAction(producer);
        }
    }

    private AsyncAction(kotlin.jvm.functions.Function0<Unit> producer) {
        this.producer = producer;
    }

    public final AsyncAction onError(kotlin.jvm.functions.Function1<? super Throwable, Unit> errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    // runs the producer in the background and reports completion or error on the main thread
    public final Subscription subscribe(final kotlin.jvm.functions.Function0<Unit> onComplete) {
        Schedulers.getBackgroundScheduler().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    producer.invoke();
                    // Reached only when the producer returned normally; completion is posted to
                    // the main thread rather than run on this worker thread.
                    runProducer(onComplete);
                } catch (Throwable e) {
                    kotlin.jvm.functions.Function1<? super Throwable, Unit> handler = errorHandler;
                    // With no handler the failure ends the background run silently, and onComplete
                    // never fires either.
                    if (handler != null) {
                        dispatch(handler, e);
                    }
                }
            }
        });
        return this;
    }

    private final void runProducer(final kotlin.jvm.functions.Function0<Unit> onComplete) {
        Schedulers.getMainThreadScheduler().execute(new Runnable() {
            @Override
            public final void run() {
                if (!unsubscribed) {
                    onComplete.invoke();
                }
            }
        });
    }

    private final <R> void dispatch(final kotlin.jvm.functions.Function1<? super R, Unit> callback, final R value) {
        Schedulers.getMainThreadScheduler().execute(new Runnable() {
            @Override
            public final void run() {
                if (!unsubscribed) {
                    callback.invoke(value);
                }
            }
        });
    }
}
