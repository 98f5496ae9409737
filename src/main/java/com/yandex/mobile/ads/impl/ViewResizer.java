/*
 * Copies a rect's width and height into a view's layout params; example: rect 0,63,1080,1920 gives
 * 1080x1857.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class ViewResizer {
    /** Sizes the view to the rect, when both are known. */
    public static void resize(View view, Rect rect) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && !rect.isEmpty()) {
            params.width = rect.width();
            params.height = rect.height();
            // Reassigning the params makes the view request a new layout.
            view.setLayoutParams(params);
        }
    }
}
