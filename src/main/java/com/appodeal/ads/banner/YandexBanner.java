/*
 * Builds a Yandex view with the entry's unit id as its block id and a size picked from the ad
 * type, maps the view's load, failure and leave-application callbacks onto one AdEvents, then
 * requests an ad; destroy tears down the view if a load ever ran.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdEvents;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerAd;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

/**
 * Yandex's 320x50 banner (300x250 as MREC) for the entry's unit id (its block id). The view
 * refreshes itself; the manager ignores the loads after its first.
 */
public class YandexBanner extends BannerAd {

    private AdView view;

    public YandexBanner(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        view = new AdView(context);
        view.setBlockId(getUnitId());
        // The MREC type gives 300x250; any other type gives 320x50.
        view.setAdSize(getAdType() == Appodeal.MREC ? AdSize.BANNER_300x250 : AdSize.BANNER_320x50);
        final AdEvents events = new AdEvents(this, index, priority, view);
        view.setAdEventListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                events.onLoaded();
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                events.onFailed();
            }

            // Leaving the app is the only event reported as a click.
            @Override
            public void onAdLeftApplication() {
                events.onClicked();
            }
        });
        view.loadAd(new AdRequest());
    }

    @Override
    public void destroy() {
        // The view is null when destroy comes before any load.
        if (view != null) {
            view.destroy();
        }
    }
}
