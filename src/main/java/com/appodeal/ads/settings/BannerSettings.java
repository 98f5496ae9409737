/*
 * Wraps one placement object from the settings and reads its fields with fallbacks, so a placement
 * missing a field still answers; it also counts shows on this object alone.
 */
package com.appodeal.ads.settings;

import com.appodeal.ads.AdPlacement;

import org.json.JSONObject;

/** A placement: its name, id, whether it may show, and the reward of rewarded video. */
public class BannerSettings {

    private final JSONObject json;
    private int shows;

    public BannerSettings(JSONObject json) {
        this.json = json;
    }

    public String getName() {
        return json.optString("name", "default");
    }

    public String getId() {
        return json.optString("id", "-1");
    }

    /**
     * No "reward" object or no "amount" gives 0; getRewardCurrency gives "" in the same cases.
     */
    public double getRewardAmount() {
        JSONObject reward = json.optJSONObject("reward");
        return reward == null ? 0 : reward.optDouble("amount", 0);
    }

    public String getRewardCurrency() {
        JSONObject reward = json.optJSONObject("reward");
        return reward == null ? "" : reward.optString("currency", "");
    }

    public boolean canShow(int adType, AdPlacement request) {
        // Only the placement's "disabled" flag decides; a missing flag means it may show.
        return !json.optBoolean("disabled");
    }

    public void recordShow(int adType) {
        // Counted per object, and each getPlacement call makes a fresh one starting at zero.
        shows++;
    }

    public int getShows() {
        return shows;
    }
}
