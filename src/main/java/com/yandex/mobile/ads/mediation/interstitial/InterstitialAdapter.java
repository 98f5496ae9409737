/*
 * Contract an interstitial source implements: load and destroy each take a context, while isLoaded
 * and show take nothing.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.impl.AdResponse;

/**
 * One interstitial adapter: loads a response, reports whether it is ready, shows and is destroyed.
 */
public interface InterstitialAdapter {
    void load(Context context, AdResponse<String> response);

    boolean isLoaded();

    void show();

    void destroy(Context context);
}
