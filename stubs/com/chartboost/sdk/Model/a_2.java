// Stand-in for the Chartboost SDK (com.chartboost.sdk): an ad unit's assets, a video element with the served media URL.
package com.chartboost.sdk.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private final JSONObject a = new JSONObject();

    public a_2(String videoUrl) {
        try {
            JSONObject element = new JSONObject().put("param", "video_landscape").put("value", videoUrl);
            a.put("media-type", "video").put("webview", new JSONObject().put("elements", new JSONArray().put(element)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
