/*
 * Callbacks for a native ad's close, leaving the app, opening and impression.
 */
package com.yandex.mobile.ads.nativeads;

public interface NativeAdEventListener {
    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();

    /** Called once the ad was shown in full view. */
    void onAdImpressionTracked();
}
