package com.yandex.mobile.ads.impl;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Creates appropriate {@link DrawableBitmapMatcher} based on drawable's type.
 */
public final class DrawableMatcherFactory {

    /**
     * Creates corresponding matcher depending on whether drawable is a BitmapDrawable or not.
     *
     * @param drawable drawable to create appropriate matcher instance.
     * @return {@link BitmapDrawableMatcher} if drawable is an instance of BitmapDrawable.
     * If not, {@link ApproximateColorMatcher} is created.
     */
    @NonNull
    public static DrawableBitmapMatcher create(@NonNull final Drawable drawable) {
        // Any BitmapDrawable, subclasses included, gets exact bitmap matching even if its bitmap
        // is null. All other drawables get approximate color matching.
        final DrawableBitmapMatcher matcher;
        if (drawable instanceof BitmapDrawable) {
            matcher = new BitmapDrawableMatcher();
        } else {
            matcher = new ApproximateColorMatcher();
        }
        return matcher;
    }

}
