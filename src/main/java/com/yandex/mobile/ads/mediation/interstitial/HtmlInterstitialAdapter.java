/*
 * InterstitialAdapter that leaves the work to the InterstitialController: readiness and showing
 * are forwarded to it, while load and destroy return at once.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.impl.AdResponse;
import com.yandex.mobile.ads.impl.InterstitialController;

/**
 * The SDK's own HTML interstitial: the controller preloads it and shows it in AdActivity.
 */
public final class HtmlInterstitialAdapter implements InterstitialAdapter {
    private final InterstitialController a;

    public HtmlInterstitialAdapter(InterstitialController controller) {
        a = controller;
    }

    @Override
    public void load(Context context, AdResponse<String> response) {
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes straight from the controller, so it follows the controller's own loading
        // and holds no copy here.
        return a.isLoaded();
    }

    @Override
    public void show() {
        a.d();
    }

    @Override
    public void destroy(Context context) {
    }
}
