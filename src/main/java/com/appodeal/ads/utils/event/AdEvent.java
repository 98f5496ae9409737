/*
 * An immutable holder of one ad event, read by CacheLoader, which sends id, adUnitId, status and
 * adType.
 */
package com.appodeal.ads.utils.event;

import android.content.Context;

/** An ad's own event (entry id, ad unit, network, ad type) for the server's "event" path. */
public class AdEvent {

    /**
     * Not part of the body CacheLoader sends.
     */
    public final Context context;
    public final String id, adUnitId, status;
    public final int adType;

    public AdEvent(Context context, String id, String adUnitId, String status, int adType) {
        this.context = context;
        this.id = id;
        this.adUnitId = adUnitId;
        this.status = status;
        this.adType = adType;
    }
}
