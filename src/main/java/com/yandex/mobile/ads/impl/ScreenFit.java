/*
 * Compares an ad size in pixels with the screen's current pixel size, first as is and then with
 * width and height swapped. Example: 600x300 dp at density 2 is 1200x600 px; on a 720x1280 screen
 * it fits only turned.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Whether an ad size fits the screen as it is turned now (fitsNow) or turned the other way (fitsTurned).
 */
public final class ScreenFit {
    public static boolean fitsNow(Context context, SizeInfo size) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return size.getWidthInPixels(context) <= metrics.widthPixels
                && size.getHeightInPixels(context) <= metrics.heightPixels;
    }

    public static boolean fitsTurned(Context context, SizeInfo size) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return size.getWidthInPixels(context) <= metrics.heightPixels
                && size.getHeightInPixels(context) <= metrics.widthPixels;
    }
}
