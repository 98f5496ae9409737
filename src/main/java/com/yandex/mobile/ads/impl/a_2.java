package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;

/**
 * The banner: preloads each response in a new web view and swaps it into the container when its
 * page has finished.
 */
public final class a_2 extends f implements do__2 {
    private final ViewGroup h_2;
    private AdEventListener i_2;
    private dj j_2;

    public a_2(Context context, ViewGroup container) {
        super(context, com.yandex.mobile.ads.b.BANNER);
        h_2 = container;
    }

    public void a(AdEventListener listener) {
        i_2 = listener;
    }

    @Override
    public void a(w<String> response) {
        super.a(response);
        BannerAdapterChooser.a(response).a(this).a(b_3, response);
    }

    @Override
    public void a(WebView webView) {
        final boolean loaded = u();
        super.a(webView);
        if (!loaded && u()) {
            k();
            j_2 = (dj) webView;
            h_2.addView(webView, new ViewGroup.LayoutParams(-1, -1));
            if (i_2 != null) {
                i_2.onAdLoaded();
            }
        }
    }

    /** Removes the shown web view. */
    private void k() {
        if (j_2 != null) {
            h_2.removeView(j_2);
            j_2.f();
            j_2 = null;
        }
    }

    @Override
    protected void a(AdRequestError error) {
        if (i_2 != null) {
            i_2.onAdFailedToLoad(error);
        }
    }

    @Override
    protected boolean a(ai size) {
        return ev.a(b_3, size);
    }

    @Override
    protected dt a(String adUnit, w<String> response, ai size) {
        return dy.a(false).a(new dj(b_3), this, this);
    }

    @Override
    public void onAdLeftApplication() {
        if (i_2 != null) {
            i_2.onAdLeftApplication();
        }
    }

    @Override
    public void f() {
        super.f();
        k();
    }

    @Override
    public void a(String url) {
        new bw(b_3).a(url, v(), new bx(b_3, q().i(), d_3));
    }

    @Override
    public void c(boolean enabled) {
        a(enabled);
    }

    @Override
    public void i() {
    }
}
