package com.yandex.mobile.ads;

import android.content.Context;

import com.yandex.mobile.ads.impl.InterstitialController;

/**
 * Full-screen HTML ad: load it, then show it in AdActivity.
 */
public final class InterstitialAd {
    private final InterstitialController a;

    public InterstitialAd(Context context) {
        a = new InterstitialController(context);
    }

    public void setBlockId(String blockId) {
        a.getConfiguration().setBlockId(blockId);
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        a.a(listener);
    }

    public void loadAd(AdRequest request) {
        a.a(request);
    }

    public boolean isLoaded() {
        return a.y();
    }

    public void show() {
        a.a();
    }

    public void destroy() {
        a.e();
    }
}
