/*
 * Lets a handler decide, per ad, whether to take over a URL in a WebView.
 */
package io.presage.mraid;

import android.webkit.WebView;

import io.presage.common.network.models.Ad;

public interface MraidUrlHandler {
    boolean shouldOverrideUrl(String url, WebView webView, Ad ad);
}
