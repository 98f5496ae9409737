/*
 * BannerAdapter that turns every load into a no-fill failure reported to the banner controller.
 */
package com.yandex.mobile.ads.mediation.banner;

import android.content.Context;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.impl.AdResponse;
import com.yandex.mobile.ads.impl.BannerController;
import com.yandex.mobile.ads.impl.MediationData;

/**
 * Mediated banner: no mediation network is bundled, so every load fails with no fill.
 */
public final class MediatedBannerAdapter implements BannerAdapter {
    /**
     * The controller that receives the failure; it is the only state kept.
     */
    private final BannerController a;

    public MediatedBannerAdapter(BannerController banner, MediationData mediationData) {
        a = banner;
    }

    @Override
    public void load(Context context, AdResponse<String> response) {
        // Reported inside load, so the controller's failure path runs before load returns, on the
        // caller's thread.
        a.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No adapter for mediation network"));
    }
}
