/*
 * Immutable width and height pair; AdView copies both values into a SizeInfo for its controller.
 */
package com.yandex.mobile.ads;

/**
 * Banner size in dp.
 */
public final class AdSize {
    /**
     * Preset sizes; other pairs come from the constructor, which does no checks.
     */
    public static final AdSize BANNER_320x50 = new AdSize(320, 50);
    public static final AdSize BANNER_300x250 = new AdSize(300, 250);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
