/*
 * Returns a new Rect on each call, filled with the window's visible display frame in screen
 * coordinates.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Rect;
import android.view.View;

public final class ViewRects {
    /** The window area the view can use, without the status bar. */
    public static Rect visibleFrame(View view) {
        final Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect;
    }
}
