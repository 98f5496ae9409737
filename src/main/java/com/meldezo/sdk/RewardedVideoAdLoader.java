/*
 * Rewarded-video variant of AdLoader: it collects rewarded-video request info from each adapter,
 * reports failures to the app's FullScreenAdListener, and loads the winning ad. loadAd finds the
 * adapter registered under the response's display manager name and records a fill. It then calls
 * loadRewardedVideo with the same wrapper listener the interstitial path uses, carrying this
 * response's EventTracker.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RewardedVideoAdLoader extends AdLoader {

    private final FullScreenAdListener fullScreenAdListener;

    RewardedVideoAdLoader(@NonNull Activity context, @NonNull List<JSONObject> extData, @NonNull FullScreenAdListener listener) {
        super(context, extData);
        fullScreenAdListener = listener;
    }

    @Override
    void fail(AdError error) {
        fullScreenAdListener.onFullScreenAdFailedToLoad(error);
    }

    @Override
    JSONArray getInfo(InternalAdapterInterface adapter, JSONObject obj) {
        return adapter.getRewardedVideoRequestInfo(obj);
    }

    @Override
    void loadAd(@NonNull Activity activity, @NonNull Response response) {
        // An unregistered display manager name yields null and sends control to the error branch
        // below.
        InternalAdapterInterface adapter = MeldeZo.getRegisteredAdapters().get(response.getDisplayManagerName());
        EventTracker eventTracker = new EventTracker(response);
        if (adapter != null) {
            eventTracker.onFill();
            adapter.setLogging(MeldeZo.isLoggingEnabled());
            adapter.loadRewardedVideo(activity, response.getExtraData(), new InternalFullScreenAdListener(fullScreenAdListener, eventTracker));
        } else {
            // The app is told of the failure first, then the tracker reports the unknown-network
            // error code for this response.
            fail(AdError.InternalError);
            eventTracker.onError(Response.ERROR_UNKNOWN_NETWORK_IN_RESPONSE);
        }
    }
}
