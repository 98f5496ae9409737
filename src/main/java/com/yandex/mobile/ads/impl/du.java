package com.yandex.mobile.ads.impl;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

/**
 * Shows ad HTML: the first page finish is the impression, and a link the page opens is a click.
 */
public final class du implements dt {
    private final dj a;
    private final do__2 b;
    private final fb c = new fb();
    private dm d;

    du(dj webView, dm presenter, do__2 content) {
        a = webView;
        b = content;
        d = presenter;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                c.a(() -> {
                    if (d != null) {
                        d.a(view);
                        d.a(a, new HashMap<>());
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (d != null) {
                    d.a_();
                    b.a(url);
                }
                return true;
            }
        });
    }

    @Override
    public void a(String html) {
        a.b(html);
    }

    @Override
    public void a(dm presenter) {
        d = presenter;
    }

    /** Stops reporting to the presenter. */
    @Override
    public void a() {
        d = null;
    }

    /** The close control was clicked. */
    public void b() {
        a.stopLoading();
    }
}
