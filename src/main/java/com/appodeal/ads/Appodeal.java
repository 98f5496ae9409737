package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.utils.Log;

import java.util.ArrayList;
import java.util.List;

/** The SDK's start: the calls an app makes, and the state the managers share. */
public class Appodeal {

    public static final int NONE = 0;
    public static final int INTERSTITIAL = 1;
    public static final int SKIPPABLE_VIDEO = 2;
    public static final int BANNER = 4;
    public static final int MREC = 256;
    public static final int REWARDED_VIDEO = 128;
    public static final int NON_SKIPPABLE_VIDEO = REWARDED_VIDEO;
    public static final int NATIVE = 512;

    public static Context context;
    public static Activity currentActivity;
    static String appKey;
    /** True while initialize waits for the init answer; caching then waits too. */
    public static boolean isInitializing;
    public static boolean adsDisabled;
    static Log.LogLevel logLevel = Log.LogLevel.none;
    /** The ad type a show was asked for last, 0 once the full-screen ad closed. */
    static int showing;
    private static final UserSettings userSettings = new UserSettings();
    private static final NativeAdCache nativeAdCache = new NativeAdCache();

    /** Optional hooks, each may stay null: load results, request stats, the debug waterfall. */
    public interface AdReporter {
        void reportStats(int adType, boolean loaded);

        void reportLoaded(int adType, String network, boolean loaded);

        void reportFailure(int adType, String network, boolean loaded, int errorCode);

        void reportShow(int adType, String network);

        void reportClick(int adType, String network);
    }

    public interface StatsTracker {
        void trackRequest(int adType, String network, String adId);

        void trackWaterfallStart(int adType);
    }

    public interface TestController {
        void onWaterfallReady();
    }

    public static AdReporter adReporter;
    public static StatsTracker statsTracker;
    public static TestController testController;

    public static class NativeAdCache {
        public final List<NativeAd> ads = new ArrayList<>();

        public void load() {
            Native.requestAds(context);
        }
    }

    public static NativeAdCache getNativeAdCache() {
        return nativeAdCache;
    }

    public static UserSettings getUserSettings(Context context) {
        return userSettings;
    }

    public static String getVersion() {
        return "2.1.0";
    }

    public static void setLogLevel(Log.LogLevel level) {
        logLevel = level;
    }

    public static Log.LogLevel getLogLevel() {
        return logLevel;
    }

    public static void log(String message) {
        log(message, Log.LogLevel.debug);
    }

    public static void log(String message, Log.LogLevel level) {
        if (logLevel != Log.LogLevel.none && level.ordinal() <= logLevel.ordinal()) {
            android.util.Log.d("Appodeal", message);
        }
    }

    public static void logException(Throwable t) {
        if (logLevel != Log.LogLevel.none) {
            android.util.Log.w("Appodeal", t);
        }
    }

    static void onShowRequested(int adType) {
        showing = adType;
        log(String.format("show requested: %d", adType));
    }

    static void disposeAd() {
        showing = 0;
    }

    /** Hides the banner and MREC views of the given types; full-screen ads close themselves. */
    static void hide(int adTypes) {
        log(String.format("hide: %d", adTypes));
    }
}
