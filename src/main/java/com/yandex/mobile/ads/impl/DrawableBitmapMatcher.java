package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Knows how to match {@link Drawable} with {@link Bitmap}
 * @param <T> Drawable type.
 */
public interface DrawableBitmapMatcher<T extends Drawable> {

    /**
     * @param drawable drawable to match.
     * @param bitmap bitmap to match.
     * @return true if matched or false otherwise.
     */
    boolean matches(@NonNull T drawable, @NonNull Bitmap bitmap);

}
