/*
 * Shows an ad at its own size over a dim host: a(View, AdResponse) puts the ad and the content
 * wrapper's view into b_3 and mounts it in c_4 behind an opaque front face, a(Context,
 * AdWindowHost, SizeInfo) asks the host for an orientation in which the ad fits, and a() later
 * sizes c_4 to the window's visible frame. a(View, AdResponse) must come before a(), since the
 * resize needs c_4's layout params.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Sized layout: ad and content sit in container b_3, which becomes the back face of c_4.
 */
final class SizedAdLayout implements AdLayout {
    @NonNull
    private final RelativeLayout b_3;
    @NonNull
    private final ContentWrapper a;
    @NonNull
    private final AdViews.FlipLayout c_4;

    SizedAdLayout(@NonNull Context context, @NonNull ContentWrapper content) {
        this.a = content;
        this.b_3 = AdViews.Containers.transparent(context);
        this.c_4 = new AdViews.FlipLayout(context);
    }

    @Override
    public final void a(@NonNull RelativeLayout layout) {
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(AdViews.Backgrounds.DIM);
        } else {
            layout.setBackgroundDrawable(AdViews.Backgrounds.DIM);
        }

    }

    @Override
    public final void a(@NonNull Context context, @NonNull AdWindowHost listener, @NonNull SizeInfo adSize) {
        int orientation = context.getResources().getConfiguration().orientation;
        // Example: 600x300 dp at density 2 on a portrait 720x1280 screen fits only turned, so
        // LANDSCAPE (0) is requested; a 320x50 ad fits both ways and nothing is requested.
        boolean fitsNow = ScreenFit.fitsNow(context, adSize);
        boolean fitsTurned = ScreenFit.fitsTurned(context, adSize);
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        // A request is made only when the ad fits the screen one way alone. Fitting only turned,
        // current orientation 1 gives 0 and any other gives 1; fitting only as turned now, the
        // current one is kept. Otherwise -1, and the listener is not called.
        if (fitsNow != fitsTurned) {
            requestedOrientation = (fitsTurned ? orientation == Configuration.ORIENTATION_PORTRAIT
                    : orientation != Configuration.ORIENTATION_PORTRAIT)
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED != requestedOrientation) {
            listener.a(requestedOrientation);
        }

    }

    @Override
    @NonNull
    public final View a(@NonNull View view, @NonNull AdResponse response) {
        RelativeLayout.LayoutParams sizedParamsForContent;
        Context context = view.getContext();
        RelativeLayout.LayoutParams sizedParams = AdViews.Params.sized(context, response);
        // The same sizedParams object later sizes the front face too.
        b_3.addView(view, sizedParams);
        // Content params are derived from the ad view after it has been added.
        sizedParamsForContent = AdViews.Params.closeControl(context, view);
        View contentView = a.a();
        // Added after the ad, so it draws above it.
        b_3.addView(contentView, sizedParamsForContent);
        RelativeLayout.LayoutParams layoutParams = AdViews.Params.wrapCentred(context, response);
        RelativeLayout frontView = AdViews.Containers.opaque(context);
        c_4.setBackFace(b_3, layoutParams);
        c_4.setFrontFace(frontView, sizedParams);
        // A null response gives the outer params for c_4.
        RelativeLayout.LayoutParams params = AdViews.Params.sized(context, null);
        c_4.setLayoutParams(params);
        return c_4;
    }

    @Override
    public final void a() {
        a.b();
        // Positions c_4 using the rect that ViewRects.visibleFrame returns for b_3.
        Rect sizeWithoutStatusBar = ViewRects.visibleFrame(b_3);
        // ViewResizer does nothing while c_4 has no layout params or the rect is empty, so this
        // takes effect only after a(View, AdResponse) has set them.
        ViewResizer.resize(c_4, sizeWithoutStatusBar);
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
