/*
 * Loads ad HTML into an AdWebView through PreloadWebViewClient, which keeps links inside the page
 * from navigating and hands the first finished page to whichever presenter is set at that moment.
 * a(AdPresenter) may swap the presenter any time before that event.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * Loads HTML into the web view and reports page completion to a presenter.
 */
public final class PreloadController implements HtmlController {
    @NonNull
    private final AdWebView a;
    @NonNull
    private final PreloadWebViewClient b;

    public PreloadController(@NonNull AdWebView webView, @NonNull AdPresenter presenter) {
        this.a = webView;
        // The client must exist before a(presenter) below, which stores the presenter in it.
        b = new PreloadWebViewClient();
        a(presenter);
    }

    @Override
    public final void a(@NonNull final String html) {
        // The client is set before loading, so the finish event cannot be missed.
        a.setWebViewClient(b);
        a.b(html);
    }

    @Override
    public final void a(@NonNull AdPresenter presenter) {
        // Replaces the earlier reference, so only the latest presenter can receive the
        // page-finished event.
        b.a(presenter);
    }

    @Override
    public final void a() {
        a.f();
    }

    static final class PreloadWebViewClient extends WebViewClient {
        /**
         * Held weakly, so the client does not keep the presenter alive. If it has been collected,
         * the event is dropped.
         */
        @Nullable
        private WeakReference<AdPresenter> b;
        @NonNull
        private final OnceRunner a = new OnceRunner();

        final void a(@NonNull AdPresenter listener) {
            this.b = new WeakReference<>(listener);
        }

        @Override
        public final void onPageFinished(final WebView webView, String url) {
            // Only the first onPageFinished reaches the presenter; later ones, or a presenter set
            // afterwards, get nothing.
            a.run(new Runnable() {
                @Override
                public final void run() {
                    // Null until a presenter has been set; the outer constructor sets one straight
                    // away.
                    if (PreloadWebViewClient.this.b != null) {
                        AdPresenter presenter = PreloadWebViewClient.this.b.get();
                        if (presenter != null) {
                            presenter.a(webView);
                        }
                    }
                }
            });
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true stops every navigation inside this web view.
            return true;
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        }
    }
}
