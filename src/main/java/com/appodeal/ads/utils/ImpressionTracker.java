/*
 * Builds an impression URL once and requests it on each send call.
 */
package com.appodeal.ads.utils;

import android.content.Context;

import com.appodeal.ads.AdRequestEvent;

/** Reports an impression to the ad's own impression URL. */
public class ImpressionTracker {

    private final String url;

    public ImpressionTracker(Context context, String adUnitId, String adId, String network, String url, int adType) {
        // Joins with "&" when the URL already has a query and "?" otherwise; the values are
        // appended as given.
        this.url = url + (url.contains("?") ? "&" : "?") + "ad_id=" + adId + "&network=" + network + "&ad_type=" + adType;
    }

    public void send() {
        AdRequestEvent.get(url);
    }
}
