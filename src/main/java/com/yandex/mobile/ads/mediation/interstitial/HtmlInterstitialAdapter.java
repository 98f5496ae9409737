package com.yandex.mobile.ads.mediation.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.impl.ey;
import com.yandex.mobile.ads.impl.w;

/**
 * The SDK's own HTML interstitial: the controller preloads it and shows it in AdActivity.
 */
public final class HtmlInterstitialAdapter implements InterstitialAdapter {
    private final ey a;

    public HtmlInterstitialAdapter(ey controller) {
        a = controller;
    }

    @Override
    public void a(Context context, w<String> response) {
    }

    @Override
    public boolean a() {
        return a.u();
    }

    @Override
    public void b() {
        a.d();
    }

    @Override
    public void a(Context context) {
    }
}
