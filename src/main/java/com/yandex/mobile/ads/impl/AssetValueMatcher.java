/*
 * Checks that what a view shows still agrees with an asset's value. shownValue unwraps text and
 * image assets, and matches compares the result with a TextView's text, or with an ImageView's
 * drawable through the bitmap provider and a drawable matcher.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.BitmapProvider;

/**
 * Whether a view shows an asset's value: a text view its text, an image view its image.
 */
public final class AssetValueMatcher {
    private final BitmapProvider bitmapProvider;

    public AssetValueMatcher(final BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
    }

    /** The value a view shows for an asset value: the text, or the image. */
    public static Object shownValue(final Object value) {
        if (value instanceof TextContent) {
            return ((TextContent) value).getValue();
        }
        // An ImageAsset whose image is null gives null; any other value comes back unchanged.
        return value instanceof ImageAsset ? ((ImageAsset) value).getImageValue() : value;
    }

    public boolean matches(final View view, final Object assetValue) {
        final Object value = shownValue(assetValue);
        if (view instanceof TextView && value instanceof String) {
            // The comparison is exact: the value "Buy" against a view showing "Buy " is a
            // mismatch.
            return value.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ImageView && value instanceof ImageValue) {
            final Bitmap bitmap = bitmapProvider.getBitmap((ImageValue) value);
            final Drawable drawable = ((ImageView) view).getDrawable();
            return bitmap != null && drawable != null && DrawableMatcherFactory.create(drawable).matches(drawable, bitmap);
        }
        // Any pairing not tested above counts as a match, such as a text value on an ImageView or
        // a null value.
        return true;
    }
}
