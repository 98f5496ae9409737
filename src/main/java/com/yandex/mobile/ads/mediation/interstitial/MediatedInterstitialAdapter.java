/*
 * InterstitialAdapter that reports every load to the controller as a no-fill failure and never
 * becomes ready, so show and destroy have nothing to act on.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.impl.AdResponse;
import com.yandex.mobile.ads.impl.InterstitialController;
import com.yandex.mobile.ads.impl.MediationData;

/**
 * Mediated interstitial: no mediation network is bundled, so every load fails with no fill.
 */
public final class MediatedInterstitialAdapter implements InterstitialAdapter {
    private final InterstitialController a;

    public MediatedInterstitialAdapter(InterstitialController controller, MediationData mediationData) {
        a = controller;
    }

    @Override
    public void load(Context context, AdResponse<String> response) {
        // Called synchronously inside load, so the controller sees the failure before load
        // returns.
        a.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No adapter for mediation network"));
    }

    @Override
    public boolean isLoaded() {
        // Always false, matching the failing load: nothing is ever held to show.
        return false;
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy(Context context) {
    }
}
