/*
 * Holds one rewarded or non-rewarded video request: its current ad, an optional pending offer and
 * a uuid renewed on each show. AdPlacement's ad accessors read and write the rewardedVideo field.
 */
package com.appodeal.ads;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoRequest extends AdPlacement {

    public RewardedVideoAd2 rewardedVideo;
    JSONObject offer = null;
    public String uuid;

    public RewardedVideoRequest(String name) {
        this.name = name;
    }

    /**
     * Replaces json with a new payload whose type is rewarded_video or video.
     */
    void initPayload(boolean rewarded) {
        try {
            json = new JSONObject();
            json.put("type", (rewarded ? "rewarded_video" : "video"));
        } catch (JSONException e) {
            Appodeal.logException(e);
        }
    }

    @Override
    boolean isCurrent(@Nullable Ad ad) {
        // Identity comparison: only the exact held instance counts as current.
        return ad != null && rewardedVideo != null && rewardedVideo == ad;
    }

    @Override
    void setAd(Ad ad) {
        rewardedVideo = (RewardedVideoAd2) ad;
    }

    @Override
    boolean isDebug() {
        // Debug requests are recognised only by their name.
        return name.equals("debug_rewarded_video") || name.equals("debug_video");
    }

    @Override
    Ad getAd() {
        return rewardedVideo;
    }

    @Override
    void clearAd() {
        // The held ad is destroyed before the field is cleared.
        if (rewardedVideo != null) {
            rewardedVideo.destroy();
        }
        rewardedVideo = null;
    }
}
