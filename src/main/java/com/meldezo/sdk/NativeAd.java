/*
 * Holds a native ad's bid data: event tracker, winner ad id and network name. The setters are
 * package-private, so only code in com.meldezo.sdk can set them.
 */
package com.meldezo.sdk;

/**
 * A native ad as loaded by an adapter, stamped with its bid's winner id, network name and tracker.
 */
public class NativeAd {
    private EventTracker eventTracker;
    private String adId;
    private String networkName;

    void setEventTracker(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    void setAdId(String adId) {
        this.adId = adId;
    }

    void setNetworkName(String networkName) {
        this.networkName = networkName;
    }
}
