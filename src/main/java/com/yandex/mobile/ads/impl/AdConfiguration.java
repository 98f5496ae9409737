package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.HtmlAdFormat;

/**
 * What a controller requests: its format, block id and ad size.
 */
public final class AdConfiguration {
    private final HtmlAdFormat a;
    private String b;
    private SizeInfo c = new SizeInfo(-1, -1);

    AdConfiguration(HtmlAdFormat format) {
        a = format;
    }

    public HtmlAdFormat c() {
        return a;
    }

    public String a() {
        return b;
    }

    public void a(String blockId) {
        b = blockId;
    }

    public SizeInfo b() {
        return c;
    }

    public void a(SizeInfo size) {
        c = size;
    }

    /** Links open in the browser: the SDK has no in-app browser. */
    public boolean i() {
        return false;
    }
}
