/*
 * Facade over InterstitialController. Set the block id and listener, call loadAd, check isLoaded,
 * then show. Every call delegates straight to the controller, and destroy releases it.
 */
package com.yandex.mobile.ads;

import android.content.Context;

import com.yandex.mobile.ads.impl.InterstitialController;

/**
 * Full-screen HTML ad: load it, then show it in AdActivity.
 */
public final class InterstitialAd {
    private final InterstitialController controller;

    public InterstitialAd(Context context) {
        controller = new InterstitialController(context);
    }

    public void setBlockId(String blockId) {
        controller.getConfiguration().setBlockId(blockId);
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        controller.a(listener);
    }

    public void loadAd(AdRequest request) {
        controller.a(request);
    }

    public boolean isLoaded() {
        return controller.y();
    }

    public void show() {
        controller.a();
    }

    public void destroy() {
        controller.e();
    }
}
