package io.presage.async;

import do_.VacherinSuisse;

/**
 * Like AsyncCall, but the producer's result is discarded. Only completion or error reaches the
 * main thread.
 */
public final class AsyncAction implements Subscription {
    public static final Companion Companion = new Companion();
    private do_.int_.do_.CamembertdeNormandie<? super Throwable, VacherinSuisse> errorHandler;
    private final do_.int_.do_.CamembertauCalvados<VacherinSuisse> producer;
    private boolean unsubscribed;

    public static final class Companion {
        private Companion() {
        }

        public static AsyncAction create(do_.int_.do_.CamembertauCalvados<VacherinSuisse> producer) {
            return new AsyncAction(producer);
        }
    }

    private AsyncAction(do_.int_.do_.CamembertauCalvados<VacherinSuisse> producer) {
        this.producer = producer;
    }

    public final AsyncAction onError(do_.int_.do_.CamembertdeNormandie<? super Throwable, VacherinSuisse> errorHandler) {
        // Set this before subscribe. The handler is read on the background thread only when the
        // producer throws.
        this.errorHandler = errorHandler;
        return this;
    }

    // runs the producer in the background and reports completion or error on the main thread
    public final Subscription subscribe(final do_.int_.do_.CamembertauCalvados<VacherinSuisse> onComplete) {
        Schedulers schedulers = Schedulers.INSTANCE;
        Schedulers.getBackgroundScheduler().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The return value is ignored. Only whether the producer throws matters.
                    producer.a_();
                    // This only posts onComplete to the main thread, because the producer has
                    // already run above.
                    runProducer(onComplete);
                } catch (Throwable e) {
                    do_.int_.do_.CamembertdeNormandie<? super Throwable, VacherinSuisse> handler = errorHandler;
                    // With no handler set, the error is dropped, and onComplete never runs either.
                    if (handler != null) {
                        dispatch(handler, e);
                    }
                }
            }
        });
        return this;
    }

    private final void runProducer(final do_.int_.do_.CamembertauCalvados<VacherinSuisse> onComplete) {
        Schedulers schedulers = Schedulers.INSTANCE;
        Schedulers.getMainThreadScheduler().execute(new Runnable() {
            @Override
            public final void run() {
                // unsubscribed is checked on the main thread just before onComplete.
                if (!unsubscribed) {
                    onComplete.a_();
                }
            }
        });
    }

    private final <R> void dispatch(final do_.int_.do_.CamembertdeNormandie<? super R, VacherinSuisse> callback, final R value) {
        Schedulers schedulers = Schedulers.INSTANCE;
        Schedulers.getMainThreadScheduler().execute(new Runnable() {
            @Override
            public final void run() {
                if (!unsubscribed) {
                    callback.a(value);
                }
            }
        });
    }
}
