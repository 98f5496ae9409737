package com.yandex.mobile.ads.mediation.banner;

import android.content.Context;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.impl.a_2;
import com.yandex.mobile.ads.impl.aw;
import com.yandex.mobile.ads.impl.w;

/**
 * Mediated banner: no mediation network is bundled, so every load fails with no fill.
 */
public final class MediatedBannerAdapter implements BannerAdapter {
    private final a_2 a;

    public MediatedBannerAdapter(a_2 banner, aw mediationData) {
        a = banner;
    }

    @Override
    public void a(Context context, w<String> response) {
        a.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No adapter for mediation network"));
    }
}
