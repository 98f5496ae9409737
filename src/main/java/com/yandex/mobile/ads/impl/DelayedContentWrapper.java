/*
 * Hides the view as INVISIBLE at construction, so it keeps its layout space. b marks the
 * impression and starts the timer, and a(boolean) follows window focus.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

/**
 * Delayed wrapper: the view appears DelayTimer.DELAY_MILLIS ms after the impression, counted while the
 * window has focus.
 */
final class DelayedContentWrapper implements ContentWrapper {
    private final View a;
    private final DelayTimer b;
    private final Runnable c;
    private boolean d;

    DelayedContentWrapper(View view, DelayTimer timer) {
        a = view;
        b = timer;
        c = () -> a.setVisibility(View.VISIBLE);
        a.setVisibility(View.INVISIBLE);
    }

    @Override
    public View a() {
        return a;
    }

    @Override
    public void b() {
        d = true;
        b.schedule(c);
    }

    @Override
    public void a(boolean active) {
        if (!active) {
            b.cancel();
        } else if (d && a.getVisibility() != View.VISIBLE) {
            b.schedule(c);
        }
    }

    @Override
    public void c() {
        b.cancel();
    }
}
