/*
 * Lets only the first call to run execute its runnable; PreloadWebViewClient relies on it to pass
 * on just the first page-finished event.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

/**
 * Runs a Runnable at most once across threads. The flag is set under the lock and the runnable
 * runs outside it; later calls return even if the first run threw.
 */
public final class OnceRunner {
    @NonNull
    private final Object a;
    private boolean b;

    public OnceRunner() {
        a = new Object();
    }

    public final void run(@NonNull final Runnable runnable) {
        final Object lock = this.a;
        synchronized (lock) {
            if (b) {
                return;
            }
            // Checking and setting under one lock means two racing callers cannot both get past.
            b = true;
        }
        runnable.run();
    }
}
