/*
 * Static facade over process-wide state. A fixed table of supported adapters, filled once at class
 * load, is filtered by initialize into the registered set. The logging flag and bid URL are kept
 * in static fields that package code reads through the getters. Each load call builds a loader for
 * its format and starts it at once.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldezo.vast.Vast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Entry point of the MeldeZo bidding SDK: initialize, logging, the adapters by display manager name
 * and one load call per format.
 */
public class MeldeZo {

    private static final String VERSION = "1.0.0";
    /**
     * Every adapter name the SDK can use, filled only in the static block below.
     */
    private static final Map<String, InternalAdapterInterface> supportedAdapters = new HashMap<>();
    /**
     * The subset of supportedAdapters chosen by the most recent initialize call.
     */
    private static final Map<String, InternalAdapterInterface> adapters = new HashMap<>();
    private static boolean loggingEnabled;
    private static String bidUrl;

    static {
        supportedAdapters.put("vast", new Vast());
    }

    public static String getVersion() {
        return VERSION;
    }

    /** Registers the supported adapters that the data's {"status": name} entries name. */
    public static void initialize(@NonNull Context context, @NonNull List<JSONObject> data) {
        // Clearing first makes each initialize replace the previous registration rather than add
        // to it.
        adapters.clear();
        for (JSONObject entry : data) {
            // Entries whose status is absent or names no supported adapter are skipped; a name
            // listed twice is simply put again under the same key.
            String name = entry.optString("status");
            if (supportedAdapters.containsKey(name)) {
                adapters.put(name, supportedAdapters.get(name));
            }
        }
    }

    public static void setLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static Set<String> getSupportedAdaptersNames() {
        // Read-only view: it follows supportedAdapters, but callers cannot change it through this
        // set.
        return Collections.unmodifiableSet(supportedAdapters.keySet());
    }

    static Map<String, InternalAdapterInterface> getRegisteredAdapters() {
        return adapters;
    }

    public static void setBidUrl(@Nullable String url) {
        bidUrl = url;
    }

    static String getBidUrl() {
        return bidUrl;
    }

    public static void loadInterstitial(@NonNull Activity activity, @NonNull List<JSONObject> ads, @NonNull FullScreenAdListener listener) {
        // Each call constructs its own loader and starts it immediately.
        new InterstitialAdLoader(activity, ads, listener).load();
    }

    public static void loadRewardedVideo(@NonNull Activity activity, @NonNull List<JSONObject> ads, @NonNull FullScreenAdListener listener) {
        new RewardedVideoAdLoader(activity, ads, listener).load();
    }

    public static void loadNative(@NonNull Activity activity, @NonNull List<JSONObject> ads, @NonNull NativeListener listener) {
        new NativeAdLoader(activity, ads, listener).load();
    }
}
