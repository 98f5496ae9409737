/*
 * Callbacks for one full-screen ad from load through close. Load and show failures arrive
 * separately, each with an AdError.
 */
package com.meldezo.sdk;

import android.support.annotation.NonNull;

public interface FullScreenAdListener {
    void onFullScreenAdLoaded(@NonNull FullScreenAd ad);
    void onFullScreenAdFailedToLoad(@NonNull AdError adError);
    void onFullScreenAdFailedToShow(@NonNull AdError adError);
    void onFullScreenAdShown();
    void onFullScreenAdClicked();
    void onFullScreenAdCompleted();
    void onFullScreenAdClosed(boolean finished);
}
