package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.yandex.mobile.ads.MobileAds;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Sends events and reports to the ad server's event path, off the main thread.
 */
public final class EventTracker {

    public void trackEvent(final Context context, final Report.EventType eventType) {
        send(Collections.singletonMap("event", eventType.name()));
    }

    public void send(final Map<String, Object> params) {
        final String url = MobileAds.getAdServerUrl() + "/event?" + BaseAdParamsBuilder.toQuery(params);
        RawResponse.BACKGROUND.execute(() -> {
            try {
                RawResponse.fetch(url);
            } catch (final IOException e) {
                // a lost event is not retried
            }
        });
    }
}
