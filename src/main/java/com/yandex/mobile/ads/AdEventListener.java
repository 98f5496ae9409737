/*
 * Callbacks an app registers on an AdView: loaded, failed with its error, and leaving the app.
 */
package com.yandex.mobile.ads;

public interface AdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdLeftApplication();
}
