/*
 * Connects one AdWebView to a presenter and a content listener through its own WebViewClient. Page
 * finishes go to the presenter through c, link loads go to the listener, and a() detaches the
 * presenter so both paths go quiet.
 */
package com.yandex.mobile.ads.impl;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

/**
 * Shows ad HTML: the first page finish is the impression, and a link the page opens is a click.
 */
public final class DisplayController implements HtmlController {
    private final AdWebView a;
    private final AdContentListener b;
    private final OnceRunner c = new OnceRunner();
    private AdPresenter d;

    DisplayController(AdWebView webView, AdPresenter presenter, AdContentListener content) {
        a = webView;
        b = content;
        d = presenter;
        // Installing the client here replaces any client set earlier on this web view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                c.run(() -> {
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
                // Always returning true stops the web view from navigating itself, so the ad page
                // stays in place even when the link is ignored.
                return true;
            }
        });
    }

    @Override
    public void a(String html) {
        a.b(html);
    }

    @Override
    public void a(AdPresenter presenter) {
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
