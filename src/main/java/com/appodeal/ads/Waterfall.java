/*
 * Holds one ad type's waterfall. The ad and precache entries are copied into new lists, and the
 * latest round's stats are set by updateStats and cleared by reset.
 */
package com.appodeal.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The server's waterfall of one ad type, reused by later requests within its cache timeout. */
public class Waterfall {

    final List<JSONObject> ads, precache;
    final int adType;
    final JSONArray networks;
    private JSONObject stats;

    public Waterfall(List<JSONObject> ads, List<JSONObject> precache, int adType, JSONArray networks) {
        // Copying means later changes to the caller's lists do not alter this waterfall.
        this.ads = new ArrayList<>(ads);
        this.precache = new ArrayList<>(precache);
        this.adType = adType;
        this.networks = networks;
    }

    /** Forgets the stats of the last round before a new one starts. */
    void reset() {
        stats = null;
    }

    void updateStats(JSONArray requests, boolean success, JSONArray precacheRequests, boolean precacheSuccess) throws JSONException {
        // Each call replaces the whole stats object rather than merging into it, and getStats
        // returns null before the first call and after reset.
        stats = new JSONObject().put("requests", requests).put("success", success)
                .put("precache_requests", precacheRequests).put("precache_success", precacheSuccess);
    }

    public JSONObject getStats() {
        return stats;
    }
}
