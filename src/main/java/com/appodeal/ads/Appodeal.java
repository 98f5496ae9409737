package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.settings.AppSettings;
import com.appodeal.ads.settings.BannerSettings;
import com.appodeal.ads.utils.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The SDK's start: the calls an app makes, and the state the managers share. */
public class Appodeal {

    public static final int NONE = 0;
    public static final int INTERSTITIAL = 1;
    public static final int SKIPPABLE_VIDEO = 2;
    public static final int BANNER = 4;
    public static final int BANNER_BOTTOM = 8;
    public static final int BANNER_TOP = 16;
    static final int ANY_BANNER = BANNER | BANNER_BOTTOM | BANNER_TOP;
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
        return "1.0.0";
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
        log(String.format("show requested: %d", adType));
    }

    static void disposeAd() {
    }

    /** Hides the banner and MREC views of the given types; full-screen ads close themselves. */
    static void hide(int adTypes) {
        log(String.format("hide: %d", adTypes));
        if ((adTypes & ANY_BANNER) != 0) {
            BannerManager.getInstance().hide();
        }
        if ((adTypes & MREC) != 0) {
            MrecDisplay.getInstance().hide();
        }
    }

    private static ActivityLifecycleDispatcher lifecycle;

    /**
     * Sends the init request; its answer gives the consent object and the settings. Then
     * initializes the asked video managers, which start caching while autoCache is on.
     */
    public static void initialize(final Activity activity, String appKey, final int adTypes) {
        context = activity.getApplicationContext();
        currentActivity = activity;
        Appodeal.appKey = appKey;
        if (lifecycle == null) {
            lifecycle = new ActivityLifecycleDispatcher();
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
        }
        isInitializing = true;
        JSONObject body = new JSONObject();
        try {
            AdRequestEvent.putDevice(body, context);
        } catch (Exception e) {
            logException(e);
        }
        AdRequestEvent.post("init", body, new AdRequestEvent.ClickListener() {
            @Override
            public void onRequestSuccess(JSONObject result, int id, String type) {
                ConsentSettings.applyGdprConsent(context, result.optJSONObject("consent"));
                ConfigProvider.setConfig(result);
                AppSettings.refresh();
                start(activity, adTypes);
            }

            @Override
            public void onRequestError(int id) {
                log("init request failed");
                start(activity, adTypes);
            }
        }, 0, "init");
    }

    private static void start(Activity activity, int adTypes) {
        isInitializing = false;
        if ((adTypes & REWARDED_VIDEO) != 0) {
            RewardedVideoManager.initialize(activity);
            if (RewardedVideoManager.initPending && RewardedVideoManager.autoCache) {
                RewardedVideoManager.initPending = false;
                RewardedVideoManager.runInit(activity);
            }
        }
        if ((adTypes & SKIPPABLE_VIDEO) != 0) {
            SkippableVideoManager.initialize(activity);
        }
        cache(activity, adTypes & ((InterstitialController.autoCache ? INTERSTITIAL : 0) | (BannerManager.autoCache ? ANY_BANNER : 0)
                | (MrecDisplay.autoCache ? MREC : 0) | (Native.autoCache ? NATIVE : 0)));
    }

    public static void cache(Activity activity, int adTypes) {
        if ((adTypes & REWARDED_VIDEO) != 0) {
            new RewardedVideoBuilders.CacheBuilder(activity).start();
        }
        if ((adTypes & SKIPPABLE_VIDEO) != 0) {
            new AdBuilders.CacheBuilder(activity).cache();
        }
        if ((adTypes & INTERSTITIAL) != 0) {
            AdManager.getInstance().cache(activity, "interstitial", false);
        }
        if ((adTypes & ANY_BANNER) != 0) {
            new BannerFactory.BannerBuilder(activity).show();
        }
        if ((adTypes & MREC) != 0) {
            new MrecFactory.ContextMrecBuilder(activity).load();
        }
        if ((adTypes & NATIVE) != 0) {
            Native.requestAds(activity);
        }
    }

    public static boolean show(Activity activity, int adTypes) {
        return show(activity, adTypes, "default");
    }

    /** Shows the asked type with the named placement; false when it was not loaded or initialized. */
    public static boolean show(Activity activity, int adTypes, String placement) {
        currentActivity = activity;
        if ((adTypes & REWARDED_VIDEO) != 0) {
            return new RewardedVideoBuilders.ShowBuilder(activity).setAdParams(AppSettings.getInstance().getPlacement(placement)).show();
        }
        BannerSettings settings = AppSettings.getInstance().getPlacement(placement);
        if ((adTypes & SKIPPABLE_VIDEO) != 0) {
            return new AdBuilders.ShowBuilder(activity).setPlacement(settings).show();
        }
        if ((adTypes & INTERSTITIAL) != 0) {
            return AdManager.getInstance().showAd(activity, settings);
        }
        if ((adTypes & ANY_BANNER) != 0) {
            return new BannerFactory.BannerShowBuilder(activity).withOptions(settings).withPosition((adTypes & BANNER_TOP) != 0
                    ? BannerManager.BannerPosition.TOP : BannerManager.BannerPosition.BOTTOM).show();
        }
        if ((adTypes & MREC) != 0) {
            return new MrecFactory.ActivityMrecBuilder(activity).setSettings(settings).show();
        }
        log(String.format("show: ad type %d is not handled", adTypes));
        return false;
    }

    public static void hide(Activity activity, int adTypes) {
        currentActivity = activity;
        hide(adTypes);
    }

    public static boolean isLoaded(int adTypes) {
        AdPlacement last = (adTypes & REWARDED_VIDEO) != 0 ? RewardedVideoManager.getLastAdRequest()
                : (adTypes & SKIPPABLE_VIDEO) != 0 ? SkippableVideoManager.getLastAd() : null;
        if (last != null) {
            return last.loaded || last.precacheLoaded;
        }
        AdManager manager = (adTypes & INTERSTITIAL) != 0 ? AdManager.getInstance()
                : (adTypes & ANY_BANNER) != 0 ? BannerManager.getInstance()
                : (adTypes & MREC) != 0 ? MrecDisplay.getInstance() : null;
        return manager != null ? manager.isLoaded() : (adTypes & NATIVE) != 0 && !nativeAdCache.ads.isEmpty();
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        if ((adTypes & REWARDED_VIDEO) != 0) {
            RewardedVideoManager.autoCache = autoCache;
        }
        if ((adTypes & SKIPPABLE_VIDEO) != 0) {
            InterstitialController.autoCache = autoCache;
        }
        if ((adTypes & INTERSTITIAL) != 0) {
            InterstitialController.autoCache = autoCache;
        }
        if ((adTypes & ANY_BANNER) != 0) {
            BannerManager.autoCache = autoCache;
        }
        if ((adTypes & MREC) != 0) {
            MrecDisplay.autoCache = autoCache;
        }
        if ((adTypes & NATIVE) != 0) {
            Native.autoCache = autoCache;
        }
    }

    /** Up to count loaded native ads, taken out of the cache. */
    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>(nativeAdCache.ads.subList(0, Math.min(count, nativeAdCache.ads.size())));
        nativeAdCache.ads.removeAll(ads);
        return ads;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        RewardedVideoManager.userCallbacks = new ForwardingRewardedVideoCallbacks(callbacks);
    }

    public static void setNonSkippableVideoCallbacks(NonSkippableVideoCallbacks callbacks) {
        RewardedVideoManager.nonSkippableCallbacks = new MainThreadNonSkippableCallbacks(callbacks);
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        InterstitialController.callbacks = new InterstitialCallbackDispatcher(callbacks);
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        BannerManager.callbacks = new MainThreadBannerCallbacks(callbacks);
    }

    public static void setMrecCallbacks(MrecCallbacks callbacks) {
        MrecDisplay.callbacks = new MrecCallbackDispatcher(callbacks);
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        Native.callbacks = callbacks;
    }
}
