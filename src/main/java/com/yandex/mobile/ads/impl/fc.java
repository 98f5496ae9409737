package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * Loads HTML into the web view and reports page completion to a presenter.
 */
public final class fc implements dt {
    @NonNull
    private final dj a;
    @NonNull
    private final a_2 b;

    public fc(@NonNull dj webView, @NonNull dm presenter) {
        this.a = webView;
        b = new a_2();
        a(presenter);
    }

    @Override
    public final void a(@NonNull final String html) {
        // The client is set before loading, so the finish event cannot be missed.
        a.setWebViewClient(b);
        a.b(html);
    }

    @Override
    public final void a(@NonNull dm presenter) {
        b.a(presenter);
    }

    @Override
    public final void a() {
        a.f();
    }

    static final class a_2 extends WebViewClient {
        /**
         * Held weakly, so the client does not keep the presenter alive. If it has been collected,
         * the event is dropped.
         */
        @Nullable
        private WeakReference<dm> b;
        @NonNull
        private final fb a = new fb();

        final void a(@NonNull dm listener) {
            this.b = new WeakReference<>(listener);
        }

        @Override
        public final void onPageFinished(final WebView webView, String url) {
            // Only the first onPageFinished reaches the presenter; later ones, or a presenter set
            // afterwards, get nothing.
            a.a(new Runnable() {
                @Override
                public final void run() {
                    if (a_2.this.b != null) {
                        dm presenter = a_2.this.b.get();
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
            Object[] args = {errorCode, description};
        }
    }
}
