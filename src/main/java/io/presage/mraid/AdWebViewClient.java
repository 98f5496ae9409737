/*
 * Base client for ad web views: it forwards load errors and navigations to two overridable hooks
 * and keeps the view from navigating to the error URL.
 */
package io.presage.mraid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.presage.common.network.models.AdUnit;

/**
 * Turns the WebView's main-frame errors and navigations into the two hooks below; both do nothing here.
 */
public class AdWebViewClient extends WebViewClient {
    public AdWebViewClient(AdUnit adUnit) {
    }

    public void onLoadError(int statusCode, String description, String url) {
    }

    public void onUrlLoading(String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onLoadError(errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        onUrlLoading(url);
        // True keeps the view from loading the error URL; any other URL loads in the view as
        // usual.
        return LoadedAdWebViewClient.Companion.isErrorUrl(url);
    }
}
