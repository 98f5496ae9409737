/*
 * RatingBar subtype that AdInfoBinder recognises for rating assets; its two constructors allow
 * creating it in code or inflating it from XML.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The view that shows a rating asset.
 */
public class Rating extends RatingBar {
    public Rating(final Context context) {
        super(context);
    }

    public Rating(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
