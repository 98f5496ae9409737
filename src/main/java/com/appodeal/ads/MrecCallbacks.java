/*
 * Lets the app follow an MREC from load to expiry; unlike interstitials there is no close event.
 */
package com.appodeal.ads;

public interface MrecCallbacks {

    void onMrecLoaded(boolean isPrecache);

    void onMrecFailedToLoad();

    void onMrecShown();

    void onMrecClicked();

    void onMrecExpired();
}
