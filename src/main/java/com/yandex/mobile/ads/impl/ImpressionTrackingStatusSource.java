package com.yandex.mobile.ads.impl;

public interface ImpressionTrackingStatusSource {
    Report.EventType getStartStatus();

    Report.EventType getImpressionStatus(ImpressionTracking.Result result);

    Report.EventType getForcedFailureStatus();
}
