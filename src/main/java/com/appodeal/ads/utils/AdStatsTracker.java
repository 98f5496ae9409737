/*
 * Keeps running counts of shows, clicks and finishes in a private shared-preferences file, one
 * integer per ad type and event. Each track call bumps its own key, and getStats copies the whole
 * file into a JSON object for requests.
 */
package com.appodeal.ads.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Counts shows, clicks and finishes per ad type; requests carry the counts as "ad_stats". */
public class AdStatsTracker {

    private static void count(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("appodeal_stats", Context.MODE_PRIVATE);
        // Writes the old value plus one, so a new key starts at 1; trackShow("video") turns
        // "video_show" from 2 to 3. apply writes to disk asynchronously.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public static void trackShow(String adType, Context context) {
        count(context, adType + "_show");
    }

    public static void trackClick(String adType, Context context) {
        count(context, adType + "_click");
    }

    public static void trackFinish(String adType, Context context) {
        count(context, adType + "_finish");
    }

    public static JSONObject getStats(Context context) throws JSONException {
        JSONObject stats = new JSONObject();
        // Copies every key in the file, not only the three suffixes.
        for (Map.Entry<String, ?> e : context.getSharedPreferences("appodeal_stats", Context.MODE_PRIVATE).getAll().entrySet()) {
            stats.put(e.getKey(), e.getValue());
        }
        return stats;
    }
}
