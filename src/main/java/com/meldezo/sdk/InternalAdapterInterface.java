/*
 * Defines what an ad network adapter supplies for bidding: request info per format built from
 * settings, then a load from the parsed bid response reported to a listener. Interstitial and
 * rewarded video must be implemented; native falls back to an empty request array and an immediate
 * InternalError failure.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An adapter that bids through MeldeZo. Natives are optional: by default they send no request info
 * and fail to load.
 */
public abstract class InternalAdapterInterface {
    @NonNull
    public abstract JSONArray getInterstitialRequestInfo(@NonNull JSONObject settings);

    @NonNull
    public abstract JSONArray getRewardedVideoRequestInfo(@NonNull JSONObject settings);

    @NonNull
    public JSONArray getNativeRequestInfo(@NonNull JSONObject settings) {
        return new JSONArray();
    }

    public abstract void loadInterstitial(@NonNull Activity activity, JSONObject parsedResponse, FullScreenAdListener listener);

    public abstract void loadRewardedVideo(@NonNull Activity activity, JSONObject parsedResponse, FullScreenAdListener listener);

    public void loadNative(@NonNull Activity activity, JSONObject parsedResponse, NativeListener listener) {
        // The listener is called before loadNative returns, on the caller's thread.
        listener.onNativeFailedToLoad(AdError.InternalError);
    }

    public abstract void setLogging(boolean enable);
}
