/*
 * Builds the full-screen ad's view tree in code rather than from layout files. Static helpers
 * create the close control, the black or clear containers and the two-faced FlipLayout, and Params
 * supplies matching RelativeLayout rules. With those rules the ad is centred at its own size or
 * fills the parent, and the close control sits in a corner. Nothing holds state except the two
 * shared background drawables.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views and layout parameters of a full-screen ad, built in code.
 */
public final class AdViews {
    /** The close control. */
    public static final class CloseControl {
        public static View create(Context context) {
            final TextView close = new TextView(context);
            close.setText("\u2715");
            close.setTextColor(Color.WHITE);
            close.setGravity(Gravity.CENTER);
            // The content description gives the glyph-only control a spoken label for
            // accessibility services.
            close.setContentDescription("close");
            return close;
        }
    }

    public static final class Containers {
        /** Transparent container. */
        public static RelativeLayout transparent(Context context) {
            // No background is set, so whatever lies behind the container shows through.
            return new RelativeLayout(context);
        }

        /** Opaque face. */
        public static RelativeLayout opaque(Context context) {
            final RelativeLayout layout = new RelativeLayout(context);
            layout.setBackgroundColor(Color.BLACK);
            return layout;
        }
    }

    /** Backgrounds: DIM dims the app behind a sized ad, BLACK is black behind a full-screen one. */
    public static final class Backgrounds {
        /**
         * The colour is ARGB, alpha 0x99 (153 of 255, about 60% opaque) over black. Each constant
         * is one instance shared by every caller.
         */
        public static final Drawable DIM = new ColorDrawable(0x99000000);
        public static final Drawable BLACK = new ColorDrawable(Color.BLACK);
    }

    /** Two faces: the back face (the ad) is shown, the front face waits hidden beneath it. */
    public static final class FlipLayout extends RelativeLayout {
        public FlipLayout(Context context) {
            super(context);
        }

        public void setBackFace(View view, RelativeLayout.LayoutParams params) {
            addView(view, params);
        }

        public void setFrontFace(View view, RelativeLayout.LayoutParams params) {
            // GONE rather than INVISIBLE, so the hidden front face takes no layout space until
            // shown.
            view.setVisibility(GONE);
            // Index 0 puts the front face first in drawing order, beneath the back face added at
            // the end.
            addView(view, 0, params);
        }
    }

    public static final class Params {
        public static RelativeLayout.LayoutParams fill() {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        /** The ad's own size, centred; the whole parent without a response. */
        public static RelativeLayout.LayoutParams sized(Context context, AdResponse response) {
            if (response == null) {
                return fill();
            }
            final SizeInfo size = response.getSize();
            return centred(new RelativeLayout.LayoutParams(size.getWidthInPixels(context),
                    size.getHeightInPixels(context)));
        }

        /** The close control: a 40 dp square in the top right corner. */
        public static RelativeLayout.LayoutParams closeControl(Context context, View adView) {
            // Converts dp to pixels as 40 times the density, rounded: density 1.5 gives 60 px and
            // 2.75 gives 110 px.
            final int side = Math.round(40 * context.getResources().getDisplayMetrics().density);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            return params;
        }

        /** The container around the ad: wraps it, centred. */
        public static RelativeLayout.LayoutParams wrapCentred(Context context, AdResponse response) {
            return centred(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        private static RelativeLayout.LayoutParams centred(RelativeLayout.LayoutParams params) {
            // Adds the rule to the given object and returns that same object, so calls can be
            // chained.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            return params;
        }
    }
}
