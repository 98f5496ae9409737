/*
 * Decides whether a Drawable and a Bitmap look alike by reducing each to a single pixel and
 * comparing its channels. The drawable's own bitmap is used when it has one; otherwise the
 * drawable is rendered into a new ARGB_8888 bitmap. Both images are then scaled with filtering to
 * 1x1. The two pixels match when alpha, red, green and blue each differ by at most 20.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Compares {@link Drawable} and {@link Bitmap} by average color difference. Performs color similarity
 * comparison on the pixel basis.
 */
final class ApproximateColorMatcher implements DrawableBitmapMatcher<Drawable> {

    @NonNull
    private final ColorHolder placeholder;

    ApproximateColorMatcher() {
        placeholder = new ColorHolder();
    }

    /**
     * {@inheritDoc}
     *
     * @param drawable the native ads Drawable.
     * @param bitmap the loaded bitmap.
     */
    @Override
    public final boolean matches(@NonNull final Drawable drawable, @NonNull final Bitmap bitmap) {
        final Bitmap savedBitmap;
        // Retrieving bitmap
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A BitmapDrawable whose bitmap is null is rendered like any other drawable, so a null
            // bitmap is never scaled.
            if (bitmapDrawable.getBitmap() != null) {
                savedBitmap = bitmapDrawable.getBitmap();
            } else {
                savedBitmap = getBitmapFromDrawable(drawable);
            }
        } else {
            savedBitmap = getBitmapFromDrawable(drawable);
        }

        // Calculating the average color
        final Bitmap savedColor = Bitmap.createScaledBitmap(savedBitmap, 1, 1, true);
        final Bitmap bitmapColor = Bitmap.createScaledBitmap(bitmap, 1, 1, true);

        // Comparing ARGB color scheme
        final ArgbColor firstArgbColor = new ArgbColor(savedColor.getPixel(0, 0));
        final ArgbColor secondArgbColor = new ArgbColor(bitmapColor.getPixel(0, 0));
        // The tolerance applies per channel on the 0 to 255 scale. Red 100 against 120 still
        // matches, 100 against 121 does not, and one failing channel fails the whole match.
        final int fuzziness = 20;
        return (Math.abs(firstArgbColor.alpha - secondArgbColor.alpha) <= fuzziness) &&
                (Math.abs(firstArgbColor.red - secondArgbColor.red) <= fuzziness) &&
                (Math.abs(firstArgbColor.green - secondArgbColor.green) <= fuzziness) &&
                (Math.abs(firstArgbColor.blue - secondArgbColor.blue) <= fuzziness);
    }

    /**
     * @param drawable Drawable region to copy.
     * @return bitmap bitmap with drawable's region.
     */
    @NonNull
    private Bitmap getBitmapFromDrawable(@NonNull final Drawable drawable) {
        final int w = drawable.getIntrinsicWidth();
        final int h = drawable.getIntrinsicHeight();
        final Bitmap bitmap;
        // A drawable that reports no positive intrinsic width or height is drawn into a 1x1 bitmap
        // instead, since createBitmap rejects sizes of zero or less.
        if ((w <= 0) || (h <= 0)) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(bitmap);
        // Stretches the drawable over the whole bitmap, which also changes the bounds of the
        // drawable that was passed in.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Splits a packed color int into its four 0 to 255 channels; equality and the hash both cover
     * all four.
     */
    private static final class ArgbColor {

        private final int alpha;
        private final int red;
        private final int green;
        private final int blue;

        ArgbColor(final int color) {
            alpha = Color.alpha(color);
            red = Color.red(color);
            green = Color.green(color);
            blue = Color.blue(color);
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj == null) || (getClass() != obj.getClass())) {
                return false;
            }
            final ArgbColor argbColor = (ArgbColor) obj;
            if (alpha != argbColor.alpha) {
                return false;
            }
            if (red != argbColor.red) {
                return false;
            }
            if (green != argbColor.green) {
                return false;
            }
            return (blue == argbColor.blue);
        }

        @Override
        public int hashCode() {
            int result = alpha;
            // Combines the channels with multiplier 31 in alpha, red, green, blue order, so equal
            // colors always give equal hashes.
            result = ((31 * result) + red);
            result = ((31 * result) + green);
            result = ((31 * result) + blue);
            return result;
        }
    }
}
