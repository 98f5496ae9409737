/*
 * Runs one bid round: load gathers every registered adapter's info for each external object into
 * one array, posts it to the bid URL, then calls either fail or loadAd. Subclasses decide what
 * info each adapter gives and what a valid response leads to.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the request info of every registered adapter for each given object to the bid server,
 * then hands a valid response to loadAd. No or an invalid response fails with InternalError.
 */
abstract class AdLoader {

    private final Activity activity;
    private final List<JSONObject> extData;

    AdLoader(@NonNull Activity activity, @NonNull List<JSONObject> extData) {
        this.activity = activity;
        this.extData = extData;
    }

    void load() {
        JSONArray requestInfo = new JSONArray();
        // Adapter-major order: with two adapters and three objects each giving one item, the array
        // holds six, the first adapter's three first.
        for (InternalAdapterInterface adapter : MeldeZo.getRegisteredAdapters().values()) {
            for (JSONObject obj : extData) {
                JSONArray info = getInfo(adapter, obj);
                // Items are flattened into one array, not nested per adapter.
                for (int i = 0; i < info.length(); i++) {
                    requestInfo.put(info.opt(i));
                }
            }
        }
        new Request(MeldeZo.getBidUrl(), response -> {
            // A missing response and an invalid one both become InternalError.
            if (response == null || !response.isValid()) {
                fail(AdError.InternalError);
            } else {
                loadAd(activity, response);
            }
        }).execute(requestInfo);
    }

    abstract void fail(AdError error);

    abstract JSONArray getInfo(InternalAdapterInterface adapter, JSONObject obj);

    abstract void loadAd(@NonNull Activity activity, @NonNull Response response);
}
