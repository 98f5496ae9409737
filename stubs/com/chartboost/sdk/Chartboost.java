// Stand-in for the Chartboost SDK (com.chartboost.sdk): the static entry point; ads are cached and shown per location.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Model.a_2;

import java.util.HashSet;
import java.util.Set;

import standin.AdListener;
import standin.StandIn;

public class Chartboost {
    private static ChartboostDelegate delegate = new ChartboostDelegate();
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();

    /**
     * Returns a fixed string here, unlike Chartboost, which reports its SDK version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void restrictDataCollection(Context context, boolean restricted) {
    }

    /**
     * Does nothing here; Chartboost starts its SDK with this app ID and signature.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    /**
     * The flag is ignored here, so ads are cached only by the cache methods; Chartboost caches on
     * its own when auto-caching is on.
     */
    public static void setAutoCacheAds(boolean autoCache) {
    }

    public static void setActivityCallbacks(boolean enabled) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void cacheInterstitial(String location) {
        StandIn.load(location, events(location, false), () -> cached(interstitials, location));
    }

    public static void cacheRewardedVideo(String location) {
        StandIn.load(location, events(location, true), () -> cached(rewardedVideos, location));
    }

    public static void showInterstitial(String location) {
        interstitials.remove(location);
        StandIn.show(events(location, false));
    }

    public static void showRewardedVideo(String location) {
        rewardedVideos.remove(location);
        StandIn.show(events(location, true));
    }

    private static void cached(Set<String> locations, String location) {
        locations.add(location);
        h.a().q.c().a().ad = new com.chartboost.sdk.Model.c(new a_2(StandIn.served("video")));
    }

    private static AdListener events(String location, boolean rewarded) {
        ChartboostDelegate d = delegate;
        return new AdListener() {
            @Override
            public void onLoaded() {
                if (rewarded) d.didCacheRewardedVideo(location); else d.didCacheInterstitial(location);
            }

            @Override
            public void onFailed() {
                if (rewarded) d.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                else d.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            }

            @Override
            public void onShown() {
                if (rewarded) d.didDisplayRewardedVideo(location); else d.didDisplayInterstitial(location);
            }

            @Override
            public void onFinished() {
                if (rewarded) d.didCompleteRewardedVideo(location, 0);
            }

            @Override
            public void onClosed() {
                if (rewarded) d.didDismissRewardedVideo(location); else d.didDismissInterstitial(location);
            }
        };
    }
}
