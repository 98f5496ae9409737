/*
 * Every dispatch, whatever its arguments, ends in the controller's onLeftApplication and does
 * nothing else.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.impl.AssetExtras;

/**
 * Tells the ad's controller that a click left the app.
 */
final class ClickDispatcher {
    private final NativeAdController controller;

    ClickDispatcher(final NativeAdController controller) {
        this.controller = controller;
    }

    void dispatchClick(final Context context, final AssetExtras link, final AssetViewProvider viewProvider) {
        controller.onLeftApplication();
    }
}
