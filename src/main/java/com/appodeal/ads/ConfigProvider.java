package com.appodeal.ads;

import org.json.JSONObject;

/** The last init answer of the ad server. */
public class ConfigProvider {

    private static JSONObject config;

    public static JSONObject getConfig() {
        return config;
    }

    public static void setConfig(JSONObject json) {
        config = json;
    }
}
