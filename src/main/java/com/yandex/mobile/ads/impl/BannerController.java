package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.HtmlAdFormat;

/**
 * The banner: preloads each response in a new web view and swaps it into the container when its
 * page has finished.
 */
public final class BannerController extends AutoRefreshController implements AdContentListener {
    private final ViewGroup h_2;
    private AdEventListener i_2;
    private AdWebView j_2;

    public BannerController(Context context, ViewGroup container) {
        super(context, HtmlAdFormat.BANNER);
        h_2 = container;
    }

    public void a(AdEventListener listener) {
        i_2 = listener;
    }

    @Override
    public void a(AdResponse<String> response) {
        super.a(response);
        BannerAdapterChooser.a(response).a(this).a(b_3, response);
    }

    @Override
    public void a(WebView webView) {
        final boolean loaded = u();
        super.a(webView);
        if (!loaded && u()) {
            k();
            j_2 = (AdWebView) webView;
            h_2.addView(webView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
    protected boolean a(SizeInfo size) {
        return ScreenFit.a(b_3, size);
    }

    @Override
    protected HtmlController a(String adUnit, AdResponse<String> response, SizeInfo size) {
        return DisplayControllerFactory.a(false).a(new AdWebView(b_3), this, this);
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
        new LinkOpener(b_3).a(url, v(), new ReceiverClickContext(b_3, q().i(), d_3));
    }

    @Override
    public void c(boolean enabled) {
        a(enabled);
    }

    @Override
    public void i() {
    }
}
