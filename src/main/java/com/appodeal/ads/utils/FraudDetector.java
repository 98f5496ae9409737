/*
 * Collects details of the last show into a JSON object. That object is the settings object passed
 * in, not a copy, so every setter also changes the caller's object. Setting a key again replaces
 * the earlier value.
 */
package com.appodeal.ads.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** The fraud-detector data of the last show: the server's settings plus what was shown and when. */
public class FraudDetector {

    private final JSONObject data;

    public FraudDetector(JSONObject settings) {
        data = settings;
    }

    private void put(String key, Object value) {
        try {
            // A null String value removes the key; an exception for an invalid key or number is
            // dropped silently.
            data.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void setAdType(int adType) {
        put("ad_type", adType);
    }

    public void setMainId(String id) {
        put("main_id", id);
    }

    public void setAdId(String id) {
        put("ad_id", id);
    }

    public void setNetworkName(String name) {
        put("network", name);
    }

    public void setUrl(String url) {
        put("url", url);
    }

    public void setShowTime(long time) {
        put("show_time", time);
    }

    public void setClickTime(long time) {
        put("click_time", time);
    }

    public JSONObject getData() {
        return data;
    }
}
