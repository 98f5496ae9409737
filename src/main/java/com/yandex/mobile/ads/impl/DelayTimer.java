package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

/**
 * The delay before a delayed close control appears.
 */
final class DelayTimer {
    static final long a = 3000;
    private final Handler b = new Handler(Looper.getMainLooper());

    void a(Runnable action) {
        b();
        b.postDelayed(action, a);
    }

    void b() {
        b.removeCallbacksAndMessages(null);
    }
}
