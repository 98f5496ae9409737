/*
 * Turns a validation result into two tracked events, start and then impression, and notifies the
 * listener only when validation succeeded. Both events always go out, in that order, whatever the
 * result.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.impl.EventTracker;
import com.yandex.mobile.ads.impl.ImpressionListener;
import com.yandex.mobile.ads.impl.ImpressionTracking;
import com.yandex.mobile.ads.impl.ImpressionTrackingStatusSource;
import com.yandex.mobile.ads.impl.ValidationResult;

/**
 * Reports the impression tracking of a bound ad: start, then success or failure.
 */
public final class AdEventTracker {
    private final EventTracker tracker;
    private final ImpressionTrackingStatusSource statuses;

    AdEventTracker(final EventTracker tracker, final ImpressionTrackingStatusSource statuses) {
        this.tracker = tracker;
        this.statuses = statuses;
    }

    void trackImpression(final Context context, final ValidationResult validation, final ImpressionListener listener) {
        tracker.trackEvent(context, statuses.getStartStatus());
        // Only SUCCESS counts as shown and every other code is reported as NOT_VISIBLE; e.g. a
        // failed view check gives the start event plus NOT_VISIBLE, and no callback.
        final boolean shown = validation.getCode() == ValidationResult.Code.SUCCESS;
        tracker.trackEvent(context, statuses.getImpressionStatus(
                shown ? ImpressionTracking.Result.SUCCESS : ImpressionTracking.Result.NOT_VISIBLE));
        if (shown) {
            listener.onImpression();
        }
    }
}
