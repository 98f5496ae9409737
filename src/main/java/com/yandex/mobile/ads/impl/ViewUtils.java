/*
 * Android view checks: how much of a view's area is on screen, and whether it is attached to a
 * window.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Rect;
import android.view.View;

public final class ViewUtils {

    /** Whether at least the given percent of the view's area is on screen. */
    public static boolean isVisible(final View view, final int percent) {
        final Rect rect = new Rect();
        // Products are taken in long so large views can't overflow int, and area > 0 keeps
        // zero-size views from passing; e.g. a 200×100 view at 50% needs 200×50 visible: 1,000,000
        // ≥ 20,000×50.
        final long area = (long) view.getWidth() * view.getHeight();
        return view.isShown() && area > 0 && view.getGlobalVisibleRect(rect)
                && (long) rect.width() * rect.height() * 100 >= area * percent;
    }

    public static boolean isAttached(final View view) {
        return view.isAttachedToWindow();
    }

    private ViewUtils() {
    }
}
