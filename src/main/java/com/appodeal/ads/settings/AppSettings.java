/*
 * Holds the parsed settings of the init answer and answers lookups on them. A single static
 * instance starts out empty and is replaced wholesale by refresh. Callers of getInstance therefore
 * see new settings only after refresh runs, and an object kept from an earlier call goes stale.
 * The "segment" object is wrapped once in Config, while placements are searched by name on every
 * call.
 */
package com.appodeal.ads.settings;

import com.appodeal.ads.ConfigProvider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The settings of the init answer: the segment ("segment": id, disabled, retry_factor) and the
 * placements ("placements": id, name, disabled, reward {amount, currency}).
 */
public class AppSettings {

    /**
     * Built from null, so before the first refresh every lookup sees an empty object and falls
     * back to defaults.
     */
    private static AppSettings instance = new AppSettings(null);
    private final JSONObject json;
    private final Config config;

    AppSettings(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        config = new Config(this.json.optJSONObject("segment"));
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /** Re-reads the settings from the last init answer. */
    public static void refresh() {
        instance = new AppSettings(ConfigProvider.getConfig());
    }

    public Config getConfig() {
        return config;
    }

    public String getSegmentId() {
        // Null when the segment has no "id".
        return config.json.optString("id", null);
    }

    /** The placement of that name, or the default one. */
    public BannerSettings getPlacement(String name) {
        // Each call walks the array again and builds a new BannerSettings, so two calls never
        // return the same object. A missing array, a non-object entry, an unmatched name or a null
        // name all end in the default placement.
        JSONArray placements = json.optJSONArray("placements");
        for (int i = 0; placements != null && i < placements.length(); i++) {
            JSONObject placement = placements.optJSONObject(i);
            if (placement != null && placement.optString("name").equals(name)) {
                return new BannerSettings(placement);
            }
        }
        return OptionsFactory.getDefault();
    }

    public static class Config {
        final JSONObject json;

        Config(JSONObject json) {
            this.json = json == null ? new JSONObject() : json;
        }

        /** Picks the backoff growth. */
        public double getRetryFactor() {
            // Zero when the segment sets no "retry_factor".
            return json.optDouble("retry_factor", 0);
        }

        public boolean isDisabled() {
            return json.optBoolean("disabled");
        }
    }
}
