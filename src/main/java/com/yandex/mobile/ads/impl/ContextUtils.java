/*
 * Walks a context's wrapper chain to find the Activity behind it, and returns null when none is
 * reached.
 */
package com.yandex.mobile.ads.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ContextUtils {

    private static final int MAX_WRAPPER_DEPTH = 10;

    @Nullable
    public static Context findActivity(@NonNull final Context context) {
        Context target = context;
        int depth = 0;
        // Depth only advances for wrappers, so at most ten are examined. An Activity deeper than
        // that, or a chain that ends in a non-wrapper, gives null.
        while (target instanceof ContextWrapper && depth++ < MAX_WRAPPER_DEPTH) {
            if (target instanceof Activity) {
                return target;
            }
            target = ((ContextWrapper) target).getBaseContext();
        }

        return null;
    }
}
