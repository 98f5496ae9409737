/*
 * Works like AsyncAction, but the producer returns a value of type T that subscribe hands to the
 * callback on the main thread. Build it with Companion.create, optionally chain onError, then
 * subscribe; a failure goes to the handler set at the time of the throw.
 */
package io.presage.async;

import kotlin.Unit;

public final class AsyncCall<T> implements Subscription {
    public static final Companion Companion = new Companion();
    private kotlin.jvm.functions.Function1<? super Throwable, Unit> errorHandler;
    private final kotlin.jvm.functions.Function0<T> producer;
    private boolean unsubscribed;

    public static final class Companion {
        private Companion() {
        }

        public static <T> AsyncCall<T> create(kotlin.jvm.functions.Function0<? extends T> producer) {
            return new AsyncCall<>(producer);
        }
    }

    @SuppressWarnings("unchecked")
    private AsyncCall(kotlin.jvm.functions.Function0<? extends T> producer) {
        // The cast only narrows the wildcard; the producer is only ever read as a source of T
        // values.
        this.producer = (kotlin.jvm.functions.Function0<T>) producer;
    }

    public final AsyncCall<T> onError(kotlin.jvm.functions.Function1<? super Throwable, Unit> errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    // runs the producer in the background and delivers its result or error on the main thread
    public final Subscription subscribe(final kotlin.jvm.functions.Function1<? super T, Unit> callback) {
        Schedulers.getBackgroundScheduler().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    T value = producer.invoke();
                    // The value goes to the callback unchanged, null included; the generic
                    // dispatch serves both results and Throwables.
                    dispatch(callback, value);
                } catch (Throwable e) {
                    // Copied into a local so the null check and the dispatch see the same handler.
                    kotlin.jvm.functions.Function1<? super Throwable, Unit> handler = errorHandler;
                    if (handler != null) {
                        dispatch(handler, e);
                    }
                }
            }
        });
        return this;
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
