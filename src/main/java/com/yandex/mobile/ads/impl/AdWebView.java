/*
 * A WebView with JavaScript on and a clear background that loads ad HTML from a string. Its
 * one-letter methods forward to pause, resume and destroy.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

/**
 * Web view that shows ad HTML.
 */
public class AdWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void b(String html) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void d() {
        onPause();
    }

    public void e() {
        onResume();
    }

    public void f() {
        // After f the view is destroyed and must not be used again.
        destroy();
    }
}
