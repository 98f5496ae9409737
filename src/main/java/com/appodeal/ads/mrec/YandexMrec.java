/*
 * Keeps the inherited banner loading and display unchanged and overrides only the ad type, so
 * results count as MREC.
 */
package com.appodeal.ads.mrec;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.banner.YandexBanner;

/** Yandex's 300x250 banner. */
public class YandexMrec extends YandexBanner {

    public YandexMrec(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.MREC;
    }
}
