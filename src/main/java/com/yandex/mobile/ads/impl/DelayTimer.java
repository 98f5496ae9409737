/*
 * Wraps a private main-looper handler. schedule cancels first, so only the latest action stays
 * pending, and cancel can clear every message because nothing else posts to this handler.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

/**
 * The delay before a delayed close control appears.
 */
final class DelayTimer {
    static final long DELAY_MILLIS = 3000;
    private final Handler b = new Handler(Looper.getMainLooper());

    void schedule(Runnable action) {
        cancel();
        b.postDelayed(action, DELAY_MILLIS);
    }

    void cancel() {
        b.removeCallbacksAndMessages(null);
    }
}
