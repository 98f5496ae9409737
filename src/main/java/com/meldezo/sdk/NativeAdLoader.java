/*
 * Native-ad variant of AdLoader: it gathers native request info from each adapter, reports
 * failures to the app's NativeListener, and loads the winning ad. loadAd looks up the adapter by
 * the response's display manager name and records a fill. It then calls that adapter's loadNative
 * with an InternalNativeListener, so the loaded ad is stamped with tracking data.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NativeAdLoader extends AdLoader {

    private final NativeListener nativeListener;

    NativeAdLoader(@NonNull Activity context, @NonNull List<JSONObject> extraData, @NonNull NativeListener nativeRequestListener) {
        super(context, extraData);
        nativeListener = nativeRequestListener;
    }

    @Override
    void fail(AdError error) {
        nativeListener.onNativeFailedToLoad(error);
    }

    @Override
    JSONArray getInfo(InternalAdapterInterface adapter, JSONObject obj) {
        return adapter.getNativeRequestInfo(obj);
    }

    @Override
    void loadAd(@NonNull Activity activity, @NonNull Response response) {
        // An unregistered display manager name yields null and sends control to the error branch.
        InternalAdapterInterface adapter = MeldeZo.getRegisteredAdapters().get(response.getDisplayManagerName());
        EventTracker eventTracker = new EventTracker(response);
        if (adapter != null) {
            eventTracker.onFill();
            adapter.setLogging(MeldeZo.isLoggingEnabled());
            adapter.loadNative(activity, response.getExtraData(), new InternalNativeListener(nativeListener, eventTracker));
        } else {
            // The failure callback reaches the app before the tracker reports the unknown-network
            // error code.
            fail(AdError.InternalError);
            eventTracker.onError(Response.ERROR_UNKNOWN_NETWORK_IN_RESPONSE);
        }
    }
}
