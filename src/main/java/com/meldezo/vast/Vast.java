/*
 * Plugs VAST video ads into the SDK's adapter interface. For both interstitial and rewarded
 * requests it builds the same single request-info object from the settings' id and ecpm. Loading
 * reads the creative XML and display options from the parsed response. It then hands them to a new
 * VastInterstitial, which reports its result asynchronously through the FullScreenAdListener.
 * setLogging switches the VAST library's global log level.
 */
package com.meldezo.vast;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.InternalAdapterInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.nexage.sourcekit.util.VASTLog;
import org.nexage.sourcekit.util.Video;

public class Vast extends InternalAdapterInterface {

    @Nullable
    private JSONObject getRequestInfoFromSettings(JSONObject settings) {
        try {
            JSONObject requestInfo = new JSONObject();
            requestInfo.put("displaymanager", "vast");
            requestInfo.put("displaymanager_ver", "2.0");

            JSONObject appodealBlock = new JSONObject();
            appodealBlock.put("id", settings.getString("id"));
            appodealBlock.put("ecpm", settings.getDouble("ecpm"));

            requestInfo.put("appodeal", appodealBlock);

            return requestInfo;
        } catch (JSONException e) {
            Log.e("Meldezo-Vast", e.getMessage());
        }

        return null;
    }

    @NonNull
    @Override
    public JSONArray getInterstitialRequestInfo(@NonNull JSONObject settings) {
        // Never returns null. When the settings are unusable, the array is simply empty.
        JSONArray ret = new JSONArray();

        JSONObject info = getRequestInfoFromSettings(settings);
        if (info != null)
            ret.put(info);

        return ret;
    }

    @NonNull
    @Override
    public JSONArray getRewardedVideoRequestInfo(@NonNull JSONObject settings) {
        // Produces the same payload as the interstitial request. The ad type is not encoded here.
        JSONArray ret = new JSONArray();

        JSONObject info = getRequestInfoFromSettings(settings);
        if (info != null)
            ret.put(info);

        return ret;
    }

    @Override
    public void loadInterstitial(@NonNull Activity activity, JSONObject parsedResponse, FullScreenAdListener listener) {
        loadFullScreenAd(activity, parsedResponse, listener, Video.Type.NON_REWARDED);
    }

    @Override
    public void loadRewardedVideo(@NonNull Activity activity, JSONObject parsedResponse, FullScreenAdListener listener) {
        loadFullScreenAd(activity, parsedResponse, listener, Video.Type.REWARDED);
    }

    /**
     * If a key is missing, the opt getters fall back to "", 0 and false. Loading is asynchronous,
     * and success or failure arrives later through listener.
     */
    private void loadFullScreenAd(@NonNull Activity activity, JSONObject parsedResponse, FullScreenAdListener listener, Video.Type type) {
        String xml = parsedResponse.optString("creative");
        int closeTime = parsedResponse.optInt("close_time");
        boolean autoClose = parsedResponse.optBoolean("autoclose");
        VastInterstitial vastInterstitial = new VastInterstitial(xml, closeTime, autoClose, type, listener);
        vastInterstitial.load(activity);
    }

    @Override
    public void setLogging(boolean enable) {
        // VASTLog's level is global, so this affects all VAST logging, not just this adapter.
        VASTLog.setLoggingLevel(enable ? VASTLog.LOG_LEVEL.verbose : VASTLog.LOG_LEVEL.none);
    }
}
