/*
 * Adds a reload timer on top of AdController. Field h is the refresh switch, and d() is the one
 * place that schedules; it is called after every event that can change whether a reload is due.
 * Because d() first removes the pending runnable, each call restarts the countdown instead of
 * queuing a second reload.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.HtmlAdFormat;

/**
 * Base for ad types with auto-refresh: while refresh is on, it keeps one delayed reload posted on
 * handler a.
 */
abstract class AutoRefreshController extends AdController {
    /**
     * The same runnable instance is both posted and removed, so removeCallbacks(i) finds exactly
     * the pending reload.
     */
    private Runnable i = new Runnable() {
        @Override
        public final void run() {
            AutoRefreshController.this.a(AutoRefreshController.this.getRequest());
        }
    };
    private boolean h;

    AutoRefreshController(@NonNull Context context, @NonNull HtmlAdFormat type) {
        super(context, type);
        // Refresh starts enabled only when both isAutoRefreshFormat() and AutoRefreshSetting.isEnabled() hold.
        if (isAutoRefreshFormat() && AutoRefreshSetting.isEnabled()) {
            h = true;
        }
    }

    @Override
    public void e() {
        super.e();
        // Turns refresh off after super.e() has run, which also removes any pending reload.
        a(false);
    }

    private void a() {
        a.removeCallbacks(i);
    }

    final void a(boolean refreshable) {
        this.h = refreshable;
        // true schedules through d(), which still checks the response and visibility; false only
        // cancels.
        if (this.h) {
            d();
        } else {
            a();
        }
    }

    /**
     * Always removes a pending reload first, so at most one is queued. It schedules only if a
     * response exists, hasRefreshInterval() holds, refresh is on and isHidden() is false. The delay is
     * response.getRefreshInterval() milliseconds.
     */
    private void d() {
        a();
        AdResponse<String> response = getResponse();
        if (response != null && response.hasRefreshInterval() && h && !isHidden()) {
            // Example: with an interval of 30000, a call to b(int) 10 seconds after posting
            // restarts the countdown, so the reload runs 40 seconds after the first post.
            a.postDelayed(i, response.getRefreshInterval());
        }
    }

    @Override
    public void b(final int result) {
        super.b(result);
        d();
    }

    @Override
    public void a(@NonNull final Intent intent) {
        super.a(intent);
        d();
    }

    @Override
    protected final void g() {
        super.g();
        d();
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError error) {
        super.onAdFailedToLoad(error);
        // Codes 5 and 2 stop the refresh cycle; any other error schedules the next reload.
        if (AdRequestError.INVALID_SIZE != error.getCode() && AdRequestError.INVALID_REQUEST != error.getCode()) {
            d();
        }
    }
}
