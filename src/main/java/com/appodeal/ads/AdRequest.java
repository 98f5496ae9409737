package com.appodeal.ads;

import android.view.View;

/** One load round of an interstitial, banner or MREC: the loaded ad and, for views, its view. */
public class AdRequest extends AdPlacement {

    Ad ad;
    View view;

    AdRequest(String name) {
        this.name = name;
    }

    @Override
    boolean isCurrent(Ad ad) {
        return ad != null && this.ad == ad;
    }

    @Override
    void setAd(Ad ad) {
        this.ad = ad;
    }

    @Override
    Ad getAd() {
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
