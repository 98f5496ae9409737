/*
 * Immutable pair of an event type string and the Ad it concerns.
 */
package io.presage.common.tracking;

import io.presage.common.network.models.Ad;

public final class AdTrackerEvent {
    private final String type;
    private final Ad ad;

    public AdTrackerEvent(String type, Ad ad) {
        this.type = type;
        this.ad = ad;
    }

    public String getType() {
        return type;
    }

    public Ad getAd() {
        return ad;
    }
}
