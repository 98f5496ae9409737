/*
 * Runs an interstitial HTML ad inside a host window and reports its lifecycle to an AdWindowHost
 * as numeric codes, sometimes with a bundle. The constructor builds the web view, a display
 * controller and a layout; HtmlKind.isMraid on the HTML picks the controller and layout kind, and
 * the response's full-screen flag picks the layout. a() sets window flags and sizes the layout,
 * and b() loads the HTML and attaches the wrapped web view to the root layout. Visibility and
 * content events are forwarded to the host, and g() releases the web view, controller and layout.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.AdRequestError;

import java.io.Serializable;
import java.util.Map;

public final class InterstitialAdWindow implements AdPresenter, AdContentListener, AdWindow {

    @NonNull
    private final Context d;
    @NonNull
    private final AdLayout j;
    @NonNull
    private final RelativeLayout a;
    @NonNull
    private final DisplayController k;
    @NonNull
    private final Window e;
    @NonNull
    private final AdWebView i;
    @NonNull
    private final AdResponse<String> f;
    @NonNull
    private final String html;
    @NonNull
    private final ClickContext b;
    @NonNull
    private final AdWindowHost c;
    @NonNull
    private final LinkOpener h;

    InterstitialAdWindow(@NonNull final Context context,
       @NonNull final RelativeLayout layout,
       @NonNull final ClickContext eventBridge,
       @NonNull final AdWindowHost listener,
       @NonNull final Window window,
       @NonNull final InterstitialParams params) {
        this.d = context;
        this.a = layout;
        this.b = eventBridge;
        this.c = listener;
        this.e = window;

        f = params.getResponse();
        html = params.getHtml();
        h = new LinkOpener(this.d);
        i = new InterstitialWebView(this.d, f);
        // HtmlKind.isMraid on the HTML body of the params picks the flip variant of the controller and the content
        // wrapper; f.isFullScreen() then picks the plain PlainAdLayout over the sized SizedAdLayout.
        final boolean isFlip = HtmlKind.isMraid(this.html);
        k = DisplayControllerFactory.get(isFlip).create(this.i, this, this);
        final boolean isPlain = f.isFullScreen();
        final DisplayController adController = k;
        final View view = AdViews.CloseControl.create(this.d);
        // Tapping the close control first notifies the display controller through b(), then asks
        // the host to close through i().
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                adController.b();
                InterstitialAdWindow.this.i();
            }
        });
        j = AdLayoutFactory.create(view, isFlip, isPlain);
    }

    @Override
    public final void a() {
        // no title bar, fullscreen
        e.requestFeature(Window.FEATURE_NO_TITLE);
        e.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The hardware-acceleration flag is added only when ApiLevel.atLeast reports Honeycomb or
        // newer; older devices get just the no-title and fullscreen flags.
        if (ApiLevel.atLeast(Build.VERSION_CODES.HONEYCOMB)) {
            // hardware acceleration
            e.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // SizedAdLayout may ask the listener for a fixed orientation based on this size; PlainAdLayout ignores it.
        j.a(d, c, f.getSize());
    }

    @Override
    public final void b() {
        // The HTML goes to the display controller before the web view is placed in any layout.
        k.a(html);

        j.a(a);
        // The web view gets the fixed id 2 before j wraps it; j.a(i, f) returns the view that is
        // actually added to the root, which may differ from the web view itself.
        i.setId(2);

        final View view = j.a(i, f);

        a.addView(view);
        // Code 5 reports that content is attached; InterstitialController's switch returns without
        // acting on it.
        c.a(5, null);
    }

    @Override
    public final void d() {
        // Code 4 makes InterstitialController run B(), which reports the dismissal to its
        // listener.
        c.a(4, null);
    }

    @Override
    public final void e() {
        i.e();
        // InterstitialController handles code 2 by calling b(0).
        c.a(2, null);
    }

    @Override
    public final void f() {
        i.d();
        // InterstitialController handles code 3 by calling b(8).
        c.a(3, null);
    }

    @Override
    public final void g() {
        // Teardown releases the web view first, then the display controller, then the layout.
        i.f();
        k.a();
        j.b();
    }

    @Override
    public final void i() {
        // Closing is left to the host; this class does not finish the window itself.
        c.a();
    }

    @Override
    public final void a(final boolean visible) {
        j.a(visible);
    }

    @Override
    public final boolean c() {
        // Always false, whatever the ad content.
        return false;
    }

    @Override
    public final void a_() {
        // Code 12 makes InterstitialController call its base class's a_().
        c.a(12, null);
    }

    @Override
    public final void c(final boolean enabled) {
    }

    @Override
    public final void a(@Nullable final AdWebView adWebView, @Nullable final Map<String, String> trackingParameters) {
        // A bundle is always sent with code 0, even when trackingParameters is null, because
        // InterstitialController reads the code 0 bundle without a null check.
        j.a();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("extra_tracking_parameters", (Serializable) trackingParameters);
        c.a(0, bundle);
    }

    @Override
    public final void a(@NonNull final WebView webView) {
        // empty body
    }

    @Override
    public final void a(@NonNull final String url) {
        // The click context built by the factory carries the open-links-in-app flag, which
        // LinkOpener receives along with the response.
        h.open(url, f, b);
    }

    @Override
    public final void onAdFailedToLoad(@NonNull final AdRequestError error) {
    }
}
