/*
 * Checks the drawable matchers built by DrawableMatcherFactory against a 4x4 bitmap filled with
 * one colour: a BitmapDrawable matches only the very bitmap it wraps, while a ColorDrawable
 * matches a bitmap whose colour is close enough.
 */
package com.yandex.mobile.ads.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableMatcherTest {

    private static Bitmap filled(final int color) {
        final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(final Drawable drawable, final Bitmap bitmap) {
        return DrawableMatcherFactory.create(drawable).matches(drawable, bitmap);
    }

    @Test
    public void exactBitmapOrNearColourMatches() {
        final Bitmap grey = filled(Color.rgb(100, 100, 100));
        final BitmapDrawable shown = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), grey);
        assertTrue(matches(shown, grey));
        // A second bitmap with identical pixels is a different object and does not match.
        assertFalse(matches(shown, filled(Color.rgb(100, 100, 100))));

        // Channel differences of 15, 10 and 0 match, while a red difference of 30 does not.
        assertTrue(matches(new ColorDrawable(Color.rgb(115, 90, 100)), grey));
        assertFalse(matches(new ColorDrawable(Color.rgb(130, 100, 100)), grey));
    }
}
