/*
 * Callbacks an app registers on an InterstitialAd for load result, showing, dismissal, opening,
 * closing and leaving the app.
 */
package com.yandex.mobile.ads;

public interface InterstitialEventListener {
    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(AdRequestError error);

    void onInterstitialShown();

    void onInterstitialDismissed();

    void onAdClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
