/*
 * Building the object is the whole action: the constructor builds the event body and sends it.
 */
package com.appodeal.ads.utils.event;

import com.appodeal.ads.AdRequestEvent;

import org.json.JSONObject;

/** Sends an AdEvent to the server as soon as it is built. */
public class CacheLoader {

    public CacheLoader(AdEvent event) {
        try {
            // The keys sent are "id", "ad_unit", "status" and "ad_type".
            JSONObject body = new JSONObject().put("id", event.id).put("ad_unit", event.adUnitId)
                    .put("status", event.status).put("ad_type", event.adType);
            AdRequestEvent.post("event", body, null, 0, "event");
        } catch (Exception e) {
            // Any failure only logs, so construction never throws.
            com.appodeal.ads.Appodeal.logException(e);
        }
    }
}
