package com.yandex.mobile.ads.impl;

/**
 * Makes display controllers. Both kinds of HTML (dv) get the same controller.
 */
public final class dy {
    private static final dy a = new dy();

    public static dy a() {
        return a;
    }

    public static dy a(boolean delayedClose) {
        return a;
    }

    public du a(dj webView, dm presenter, do__2 content) {
        return new du(webView, presenter, content);
    }
}
