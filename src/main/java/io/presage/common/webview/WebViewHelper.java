/*
 * Static helpers for an ad web view's life: create it, set it up for scripted creatives, load the
 * ad's HTML, then detach and destroy it.
 */
package io.presage.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import io.presage.common.network.models.Ad;

public final class WebViewHelper {
    private WebViewHelper() {
    }

    public static WebView createWebView(Context context) {
        return new WebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setUp(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets creatives start media without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public static void loadAd(WebView webView, Ad ad) {
        // With a null base URL the page gets about:blank as its base, and the content is always
        // read as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, ad.getContent(), "text/html", "UTF-8", null);
    }

    public static void destroy(WebView webView) {
        // The view leaves its parent before being destroyed; a view with no ViewGroup parent is
        // destroyed as it is.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
