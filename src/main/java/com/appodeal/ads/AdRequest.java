package com.appodeal.ads;

import android.view.View;

/** One load round of an interstitial, banner or MREC: the loaded ad and, for views, its view. */
public class AdRequest extends AdPlacement {

    Ad2 ad;
    View view;

    AdRequest(String name) {
        this.name = name;
    }

    @Override
    boolean isCurrent(Ad2 ad) {
        return ad != null && this.ad == ad;
    }

    @Override
    void setAd(Ad2 ad) {
        this.ad = ad;
    }

    @Override
    Ad2 getAd() {
        return ad;
    }

    @Override
    void clearAd() {
        if (ad != null) {
            ad.destroy();
        }
        ad = null;
        view = null;
    }

    @Override
    boolean isDebug() {
        return name.startsWith("debug");
    }
}
