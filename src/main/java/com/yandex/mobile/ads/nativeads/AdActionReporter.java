/*
 * Builds a fresh "open" event map for each report, with the target's name and the link's URL when
 * there is one, and sends it through the reporter's own EventTracker.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.impl.AssetExtras;
import com.yandex.mobile.ads.impl.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports where an ad's click led: with the link when it was opened, without it on return.
 */
final class AdActionReporter {

    enum OpenTarget {
        BROWSER, WEBVIEW
    }

    private final EventTracker tracker = new EventTracker();

    AdActionReporter(final Context context) {
    }

    void report(final OpenTarget target) {
        // Sends the same event with url set to null; the "url" key is still in the map, because
        // HashMap accepts null values.
        report(target, null);
    }

    void report(final OpenTarget target, final AssetExtras link) {
        final Map<String, Object> params = new HashMap<>();
        params.put("event", "open");
        params.put("target", target.name());
        params.put("url", link != null ? link.getUrl() : null);
        tracker.send(params);
    }
}
