/*
 * The app reads a loaded ad's texts and images through this interface. It calls back when the user
 * saw or clicked the ad, or watched its video to the end, so those events can be reported. destroy
 * ends the app's use of the ad.
 */
package com.appodeal.ads;

import android.graphics.Bitmap;

/** A loaded native ad as the app gets it: texts, images, and the calls that report what the user saw. */
public interface NativeAd {

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getMainImageUrl();

    Bitmap getIcon();

    Bitmap getImage();

    boolean isPrecache();

    /** The app showed the ad (reported once per ad). */
    void onImpression();

    /** The user clicked the ad (reported once per ad). */
    void onAdClick();

    /** The ad's video played to its end. */
    void onVideoFinished();

    void destroy();
}
