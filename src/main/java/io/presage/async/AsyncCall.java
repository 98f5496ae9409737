package io.presage.async;

import do_.VacherinSuisse;

/**
 * Produces a value on the background scheduler and delivers the value or the error on the main
 * thread.
 */
public final class AsyncCall<T> implements Subscription {
    public static final Companion Companion = new Companion();
    private do_.int_.do_.CamembertdeNormandie<? super Throwable, VacherinSuisse> errorHandler;
    private final do_.int_.do_.CamembertauCalvados<T> producer;
    private boolean unsubscribed;

    public static final class Companion {
        private Companion() {
        }

        public static <T> AsyncCall<T> create(do_.int_.do_.CamembertauCalvados<? extends T> producer) {
            return new AsyncCall<>(producer);
        }
    }

    @SuppressWarnings("unchecked")
    private AsyncCall(do_.int_.do_.CamembertauCalvados<? extends T> producer) {
        // The unchecked cast holds because the producer only ever returns values of some subtype
        // of T.
        this.producer = (do_.int_.do_.CamembertauCalvados<T>) producer;
    }

    public final AsyncCall<T> onError(do_.int_.do_.CamembertdeNormandie<? super Throwable, VacherinSuisse> errorHandler) {
        // Set this before subscribe. The background task reads errorHandler only once the producer
        // throws.
        this.errorHandler = errorHandler;
        return this;
    }

    // runs the producer in the background and delivers its result or error on the main thread
    public final Subscription subscribe(final do_.int_.do_.CamembertdeNormandie<? super T, VacherinSuisse> callback) {
        Schedulers schedulers = Schedulers.INSTANCE;
        // Returns at once. The producer runs later on a background thread.
        Schedulers.getBackgroundScheduler().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    T value = producer.a_();
                    dispatch(callback, value);
                } catch (Throwable e) {
                    // With no handler set, the error is dropped and the callback never runs.
                    do_.int_.do_.CamembertdeNormandie<? super Throwable, VacherinSuisse> handler = errorHandler;
                    if (handler != null) {
                        dispatch(handler, e);
                    }
                }
            }
        });
        return this;
    }

    private final <R> void dispatch(final do_.int_.do_.CamembertdeNormandie<? super R, VacherinSuisse> callback, final R value) {
        Schedulers schedulers = Schedulers.INSTANCE;
        Schedulers.getMainThreadScheduler().execute(new Runnable() {
            @Override
            public final void run() {
                // unsubscribed is checked on the main thread just before delivery.
                if (!unsubscribed) {
                    callback.a(value);
                }
            }
        });
    }
}
