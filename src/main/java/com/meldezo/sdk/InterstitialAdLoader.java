/*
 * Interstitial variant of AdLoader: it asks each adapter for interstitial request info, reports
 * failures to the app's FullScreenAdListener, and loads the winning ad. loadAd picks the adapter
 * registered under the response's display manager name. It records a fill and hands the load to
 * that adapter, wrapping the app listener together with an EventTracker built from the same
 * response.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class InterstitialAdLoader extends AdLoader {

    private final FullScreenAdListener interstitialListener;

    InterstitialAdLoader(@NonNull Activity context, @NonNull List<JSONObject> extData, @NonNull FullScreenAdListener interstitialListener) {
        super(context, extData);
        this.interstitialListener = interstitialListener;
    }

    @Override
    void fail(AdError error) {
        interstitialListener.onFullScreenAdFailedToLoad(error);
    }

    @Override
    JSONArray getInfo(InternalAdapterInterface adapter, JSONObject obj) {
        return adapter.getInterstitialRequestInfo(obj);
    }

    @Override
    void loadAd(@NonNull Activity activity, @NonNull Response response) {
        // A display manager name with no registered adapter gives null here and takes the error
        // branch below.
        InternalAdapterInterface adapter = MeldeZo.getRegisteredAdapters().get(response.getDisplayManagerName());
        EventTracker eventTracker = new EventTracker(response);
        if (adapter != null) {
            eventTracker.onFill();
            adapter.setLogging(MeldeZo.isLoggingEnabled());
            adapter.loadInterstitial(activity, response.getExtraData(), new InternalFullScreenAdListener(interstitialListener, eventTracker));
        } else {
            // The app hears of the failure first, then the tracker reports the unknown-network
            // code for this response.
            fail(AdError.InternalError);
            eventTracker.onError(Response.ERROR_UNKNOWN_NETWORK_IN_RESPONSE);
        }
    }
}
