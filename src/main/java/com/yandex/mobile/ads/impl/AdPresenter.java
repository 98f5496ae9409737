/*
 * Receives what an ad page does. AdController implements it, turning the first page finish into
 * the loaded state and turning clicks and impressions into tracker events.
 */
package com.yandex.mobile.ads.impl;

import android.webkit.WebView;

import com.yandex.mobile.ads.AdRequestError;

import java.util.Map;

/**
 * Receives what an ad page does: first page finish, click, impression and failure.
 */
public interface AdPresenter {
    void a(WebView webView);

    void a_();

    void a(AdWebView adWebView, Map<String, String> trackingParameters);

    void onAdFailedToLoad(AdRequestError error);
}
