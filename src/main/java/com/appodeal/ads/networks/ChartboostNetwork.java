/*
 * Adapts Chartboost for banners and for rewarded and plain video, and drives the SDK's
 * process-wide start. start(ad, context) picks an activity, clears the SDK's file cache before the
 * first start, and then calls the four-argument start. That start runs the SDK's setup and
 * lifecycle calls once per process, because the started flag is static. It then installs the
 * shared ChartboostCallbacks singleton as the delegate and returns it. The consent flags are
 * static too, and getMediaUrl walks SDK internals to find a cached ad's media URL.
 */
package com.appodeal.ads.networks;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.appodeal.ads.Ad;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.ConsentSettings;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.banner.ChartboostBanner;
import com.appodeal.ads.rewarded.ChartboostRewardedVideo;
import com.appodeal.ads.utils.FileUtils;
import com.appodeal.ads.video.ChartboostVideo;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.impl.bb;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartboostNetwork extends AdNetwork {
    /**
     * The level start(ad, context) hands to the SDK.
     */
    public CBLogging.Level logLevel = CBLogging.Level.NONE;
    /**
     * The non-personalized, age-restricted and child-directed flags, one each.
     */
    private static boolean personalizedAds, ageRestricted, childDirected;
    /**
     * Static, so the SDK is started once per process however many network instances exist; it is
     * set before the SDK calls, so a start that throws is not retried.
     */
    private static boolean started;

    public ChartboostNetwork(AdNetworkBuilder adNetworkBuilder) {
        super(adNetworkBuilder);
    }

    @Override
    public String getSdkVersion() {
        return Chartboost.getSDKVersion();
    }

    /**
     * After the first call, later calls do nothing, whatever ids or level they pass. The lifecycle
     * calls onCreate, onStart and onResume are replayed on the given activity, and auto-caching
     * and activity callbacks are switched off.
     */
    public void start(Activity activity, String appId, String appSignature, CBLogging.Level level) {
        if (!started) {
            started = true;
            Chartboost.restrictDataCollection(activity, ConsentSettings.isRestricted());
            Chartboost.startWithAppId(activity, appId, appSignature);
            Chartboost.onCreate(activity);
            Chartboost.onStart(activity);
            Chartboost.onResume(activity);
            Chartboost.setLoggingLevel(level);
            Chartboost.setAutoCacheAds(false);
            Chartboost.setActivityCallbacks(false);
        }
    }

    /**
     * Starts the SDK with the ad's entry ids and this network's log level (the first time, after
     * clearing the SDK's file cache) and installs the shared delegate for the ad to arm.
     */
    public ChartboostCallbacks start(Ad ad, Context context) {
        // Falls back to Appodeal.currentActivity when the context is not an Activity; with no
        // activity at all, cache clearing is skipped.
        Activity activity = context instanceof Activity ? (Activity) context : Appodeal.currentActivity;
        if (!started && activity != null) {
            ChartboostConfig.clearChartboostCache(activity);
        }
        // Missing app_id or app_signature keys become empty strings through optString.
        start(activity, ad.getAdInfo().optString("app_id"), ad.getAdInfo().optString("app_signature"), logLevel);
        // The delegate is set on every call, not only the first, so each ad gets the same shared
        // callbacks instance back.
        Chartboost.setDelegate(ChartboostCallbacks.getInstance());
        return ChartboostCallbacks.getInstance();
    }

    /** The entry's location, Chartboost's "Default" when it names none. */
    public static String location(Ad ad) {
        // Example: an entry with "location":"Level1" gives Level1, and an entry without the key
        // gives Default.
        return ad.getAdInfo().optString("location", "Default");
    }

    @Override
    public void setLogging(boolean enabled) {
        // Only stored. It reaches the SDK through start, and only if the SDK has not been started
        // yet in this process.
        this.logLevel = enabled ? CBLogging.Level.ALL : CBLogging.Level.NONE;
    }

    @Override
    @Nullable
    public BannerAd createBanner(boolean shouldRequest) {
        return (BannerAd) new ChartboostBanner(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public RewardedVideoAd2 createRewardedVideo(boolean shouldRequest) {
        return (RewardedVideoAd2) new ChartboostRewardedVideo(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public RewardedVideoAd2 createVideo(boolean shouldRequest) {
        return (RewardedVideoAd2) new ChartboostVideo(this).build(shouldRequest);
    }

    @Override
    public void setNonPersonalizedAds(boolean value) {
        // Kept in a static field, so the value is shared by every ChartboostNetwork instance, as
        // are the age and child flags below.
        personalizedAds = value;
    }

    @Override
    public boolean isNonPersonalizedAds() {
        return personalizedAds;
    }

    @Override
    public void setAgeRestricted(boolean value) {
        ageRestricted = value;
    }

    @Override
    public boolean isAgeRestricted() {
        return ageRestricted;
    }

    @Override
    public void setChildDirected(boolean value) {
        childDirected = value;
    }

    @Override
    public boolean isChildDirected() {
        return childDirected;
    }

    // Walks the SDK's private objects to the cached ad's media element
    String getMediaUrl() {
        try {
            com.chartboost.sdk.h sdk = com.chartboost.sdk.h.a();
            if (sdk == null) {
                return null;
            }
            com.chartboost.sdk.Model.c adUnit;
            // Every link in the chain (h.a(), field q, c(), a()) must be non-null and impl.f()
            // must return true before e() supplies the ad unit; any break returns null.
            com.chartboost.sdk.c controller = (com.chartboost.sdk.c) ReflectionUtils.getFieldValue(sdk, "q", false, 0);
            if (controller == null) {
                return null;
            } else {
                com.chartboost.sdk.d handler = controller.c();
                if (handler == null) {
                    adUnit = null;
                } else {
                    bb impl = handler.a();
                    if (impl == null) {
                        adUnit = null;
                    } else if (impl.f()) {
                        adUnit = impl.e();
                    } else {
                        adUnit = null;
                    }
                }
            }
            if (adUnit == null) {
                return null;
            }
            // Field p of the ad unit, then field a of that object, yields the JSON whose
            // media-type decides which element params count.
            com.chartboost.sdk.Model.a_2 assets = (com.chartboost.sdk.Model.a_2) ReflectionUtils.getFieldValue(adUnit, "p", false, 0);
            if (assets == null) {
                return null;
            }
            JSONObject json = (JSONObject) ReflectionUtils.getFieldValue(assets, "a", false, 0);
            if (json == null || !json.has("media-type")) {
                return null;
            }
            String mediaType = json.getString("media-type");
            if (json.has("webview")) {
                JSONObject webview = json.getJSONObject("webview");
                if (webview.has("elements")) {
                    JSONArray elements = webview.getJSONArray("elements");
                    int i = 0;
                    // Scans the elements in order and returns the first match, passed through
                    // ReflectionUtils.normalizeUrl. Example: with media-type image and params
                    // ["video_portrait","frame_landscape"], the first is skipped and the second's
                    // value is returned.
                    while (i < elements.length()) {
                        JSONObject element = elements.getJSONObject(i);
                        // Elements without a param are skipped; a media type other than video or
                        // image never matches, so the loop runs out and null is returned.
                        if (!element.has("param")) {
                            i++;
                        } else {
                            String param = element.getString("param");
                            if (mediaType.equals("video")) {
                                if (param.contains("video_portrait") || param.contains("video_landscape")) {
                                    return ReflectionUtils.normalizeUrl(element.optString("value"));
                                }
                            }
                            if (mediaType.equals("image")) {
                                if (param.contains("frame_portrait") || param.contains("frame_landscape")) {
                                    return ReflectionUtils.normalizeUrl(element.optString("value"));
                                }
                            }
                            i++;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Throwable is caught, so missing or changed SDK classes also end in a logged null.
            Appodeal.logException(t);
        }
        return null;
    }

    public static class ChartboostConfig extends AdNetworkBuilder {
        public static void clearChartboostCache(Activity activity) {
            try {
                // Removes the .chartboost directory from the app cache and from the external
                // storage root. One try covers both, so a failure on the first skips the second.
                FileUtils.delete(new File(activity.getCacheDir(), ".chartboost"));
                FileUtils.delete(new File(Environment.getExternalStorageDirectory(), ".chartboost"));
            } catch (Exception e) {
                Appodeal.logException(e);
            }
        }

        @Override
        public String getName() {
            return "chartboost";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{
                    "com.chartboost.sdk.CBImpressionActivity"
            };
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{
                    "com.chartboost.sdk.Chartboost"
            };
        }

        @Override
        public AdNetwork createNetwork() {
            return new ChartboostNetwork(this);
        }
    }
}
