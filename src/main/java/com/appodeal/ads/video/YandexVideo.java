package com.appodeal.ads.video;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.interstitial.YandexInterstitial;

/** Yandex's skippable video: its full-screen ad. */
public class YandexVideo extends YandexInterstitial {

    public YandexVideo(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.SKIPPABLE_VIDEO;
    }
}
