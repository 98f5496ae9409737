/*
 * Lays out an ad that fills its frame: a(RelativeLayout) paints the host black, a(View,
 * AdResponse) puts the ad and the content wrapper's view into a transparent full-size frame, and
 * the other calls forward to the ContentWrapper.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Plain layout: the ad fills a full-size frame and no orientation is requested.
 */
final class PlainAdLayout implements AdLayout {
    @NonNull
    private final ContentWrapper a;

    PlainAdLayout(@NonNull final ContentWrapper content) {
        this.a = content;
    }

    @Override
    public final void a(@NonNull Context context, @NonNull AdWindowHost listener, @NonNull SizeInfo adSize) {

    }

    @Override
    public final void a(@NonNull RelativeLayout layout) {
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(AdViews.Backgrounds.BLACK);
        } else {
            layout.setBackgroundDrawable(AdViews.Backgrounds.BLACK);
        }
    }

    @Override
    @NonNull
    public final View a(@NonNull View view, @NonNull AdResponse<String> response) {
        RelativeLayout.LayoutParams sized;
        Context context = view.getContext();
        RelativeLayout.LayoutParams fill = AdViews.Params.fill();
        RelativeLayout frame = AdViews.Containers.transparent(context);
        frame.setLayoutParams(fill);
        // The ad is added before the wrapper's view, so in RelativeLayout's drawing order the
        // wrapper's view lies on top of it.
        frame.addView(view, AdViews.Params.fill());
        // Placement params for the wrapper's view are derived from the ad view itself.
        sized = AdViews.Params.closeControl(context, view);
        frame.addView(a.a(), sized);
        return frame;
    }

    @Override
    public final void a() {
        a.b();
    }

    @Override
    public final void a(boolean active) {
        a.a(active);
    }

    @Override
    public final void b() {
        a.c();
    }
}
