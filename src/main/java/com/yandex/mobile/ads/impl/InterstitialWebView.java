package com.yandex.mobile.ads.impl;

import android.content.Context;

/**
 * Interstitial web view: no scroll bars, since the page is laid out to the ad size.
 */
public final class InterstitialWebView extends AdWebView {
    public InterstitialWebView(Context context, AdResponse<String> response) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }
}
