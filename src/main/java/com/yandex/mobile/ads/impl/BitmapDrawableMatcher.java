/*
 * Matches a drawable to a bitmap by comparing the BitmapDrawable's own bitmap through
 * Bitmap.equals. The cast throws ClassCastException for any other drawable, and
 * DrawableMatcherFactory creates this matcher only for BitmapDrawable instances.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Compares BitmapDrawables by the underlying bitmap.
 */
final class BitmapDrawableMatcher implements DrawableBitmapMatcher<Drawable> {

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean matches(@NonNull final Drawable drawable, @NonNull final Bitmap bitmap) {
        final Bitmap savedImage = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.equals(savedImage);
    }
}
