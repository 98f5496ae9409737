/*
 * Implements Scheduler by posting each runnable to a Handler on the main Looper, so work runs
 * later on the main thread in the order posted.
 */
package io.presage.async;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadScheduler implements Scheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
