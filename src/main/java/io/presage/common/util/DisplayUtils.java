/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel.
 */
package io.presage.common.util;

import android.content.res.Resources;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
