/*
 * Namespace for report enums: event types, and statuses whose getValue gives their string form;
 * NativeAdResponseParser stores NO_ADS under "status" for an answer without ads.
 */
package com.yandex.mobile.ads.impl;

public final class Report {

    public enum EventType {
        DEEPLINK, FEEDBACK, SHORTCUT, AD_UNIT_IMPRESSION_TRACKING_START, AD_UNIT_IMPRESSION_TRACKING_SUCCESS,
        AD_UNIT_IMPRESSION_TRACKING_FAILURE, AD_UNIT_FORCED_IMPRESSION_TRACKING_FAILURE
    }

    public enum Status {
        NO_ADS("no_ads"), ERROR("error");

        private final String value;

        Status(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private Report() {
    }
}
