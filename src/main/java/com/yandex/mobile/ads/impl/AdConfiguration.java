/*
 * Per-controller request settings. The format is fixed at construction, while the block id and
 * size are set later by the public ad classes.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.HtmlAdFormat;

/**
 * What a controller requests: its format, block id and ad size.
 */
public final class AdConfiguration {
    private final HtmlAdFormat a;
    private String b;
    /**
     * Stays -1 by -1 until setSize is called; AdController passes it to the subclass's size check
     * before every request.
     */
    private SizeInfo c = new SizeInfo(-1, -1);

    /**
     * Package-private, so only classes in impl create configurations, as AdController does.
     */
    AdConfiguration(HtmlAdFormat format) {
        a = format;
    }

    public HtmlAdFormat getFormat() {
        return a;
    }

    public String getBlockId() {
        return b;
    }

    public void setBlockId(String blockId) {
        b = blockId;
    }

    public SizeInfo getSize() {
        return c;
    }

    public void setSize(SizeInfo size) {
        c = size;
    }

    /** Links open in the browser: the SDK has no in-app browser. */
    public boolean shouldOpenLinksInApp() {
        return false;
    }
}
