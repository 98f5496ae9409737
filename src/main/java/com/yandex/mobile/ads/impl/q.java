package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.b;

/**
 * What a controller requests: its format, block id and ad size.
 */
public final class q {
    private final b a;
    private String b;
    private ai c = new ai(-1, -1);

    q(b format) {
        a = format;
    }

    public b c() {
        return a;
    }

    public String a() {
        return b;
    }

    public void a(String blockId) {
        b = blockId;
    }

    public ai b() {
        return c;
    }

    public void a(ai size) {
        c = size;
    }

    /** Links open in the browser: the SDK has no in-app browser. */
    public boolean i() {
        return false;
    }
}
