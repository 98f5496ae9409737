/*
 * Maps impression tracking stages to report event types. The start event and the forced-failure
 * event are fixed, and the tracking result chooses between success and failure.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

public final class ImpressionTrackingStatusProvider
        implements ImpressionTrackingStatusSource {

    /**
     * @inheritDoc
     */
    @NonNull
    @Override
    public Report.EventType getStartStatus() {
        return Report.EventType.AD_UNIT_IMPRESSION_TRACKING_START;
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @Override
    public Report.EventType getImpressionStatus(@NonNull final ImpressionTracking.Result result) {
        // Only SUCCESS maps to the success event; every other result value, null included, maps to
        // failure.
        return ImpressionTracking.Result.SUCCESS == result ? Report.EventType.AD_UNIT_IMPRESSION_TRACKING_SUCCESS :
                Report.EventType.AD_UNIT_IMPRESSION_TRACKING_FAILURE;
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @Override
    public Report.EventType getForcedFailureStatus() {
        return Report.EventType.AD_UNIT_FORCED_IMPRESSION_TRACKING_FAILURE;
    }

}
