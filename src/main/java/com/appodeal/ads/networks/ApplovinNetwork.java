/*
 * Adapts AppLovin for six ad kinds: interstitial, banner, MREC, native, rewarded and plain video.
 * Each is produced by a format wrapper's build(shouldRequest). initialize clears the SDK's "al"
 * cache directories once per network instance, guarded by the initialized flag. getAdHtml pulls
 * markup out of a loaded ad's private data through reflection. The nested config carries the
 * cache-clearing helper alongside the name, activity and required-class lists.
 */
package com.appodeal.ads.networks;

import android.content.Context;
import android.support.annotation.Nullable;

import com.applovin.sdk.AppLovinAd;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.banner.ApplovinBanner;
import com.appodeal.ads.interstitial.ApplovinInterstitial;
import com.appodeal.ads.mrec.ApplovinMrec;
import com.appodeal.ads.native_ad.ApplovinNative;
import com.appodeal.ads.rewarded.ApplovinRewardedVideo;
import com.appodeal.ads.utils.FileUtils;
import com.appodeal.ads.video.ApplovinVideo;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONObject;

public class ApplovinNetwork extends AdNetwork {
    /**
     * Per-instance guard. It is set before the cache is cleared, so a clear that fails, and is
     * only logged, is not attempted again by this instance.
     */
    private boolean initialized;

    public ApplovinNetwork(AdNetworkBuilder adNetworkBuilder) {
        super(adNetworkBuilder);
    }

    /** Initializes the network on its first load: the SDK's old cache goes. */
    public void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            ApplovinConfig.clearAlCache(context);
        }
    }

    @Override
    public String getSdkVersion() {
        // A constant, not read from the SDK.
        return "8.0.2";
    }

    // Reads the ad markup from the SDK's private ad data
    public String getAdHtml(AppLovinAd appLovinAd) {
        if (appLovinAd != null) {
            try {
                // Reads field e of the ad and passes its value to ReflectionUtils.getFieldValue
                // for field a; if that value is not a JSONObject, the cast throws and the catch
                // below returns null.
                Field declaredField = appLovinAd.getClass().getDeclaredField("e");
                declaredField.setAccessible(true);
                JSONObject json = (JSONObject) ReflectionUtils.getFieldValue(declaredField.get(appLovinAd), "a", true, 2);
                if (json == null) {
                    return null;
                }
                // A top-level html key wins; otherwise the first entry of an ads array is used.
                // Example: {"ads":[{"html":"<div>"}]} returns "<div>", and an entry without html
                // returns null through optString's default.
                if (json.has("html")) {
                    return json.getString("html");
                }
                if (json.has("ads")) {
                    // An empty ads array makes get(0) throw, which is caught, logged and turned
                    // into null.
                    return ((JSONObject) json.getJSONArray("ads").get(0)).optString("html", null);
                }
                return null;
            } catch (Throwable t) {
                // Throwable is caught, so linkage errors from changed SDK internals also end in a
                // logged null.
                Appodeal.logException(t);
            }
        }
        return null;
    }

    @Override
    @Nullable
    public Interstitial createInterstitial(boolean shouldRequest) {
        return (Interstitial) new ApplovinInterstitial(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public BannerAd createBanner(boolean shouldRequest) {
        return (BannerAd) new ApplovinBanner(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public MrecAd createMrec(boolean shouldRequest) {
        return (MrecAd) new ApplovinMrec(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public NativeAdRequest createNative(boolean shouldRequest) {
        return (NativeAdRequest) new ApplovinNative(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public RewardedVideoAd2 createRewardedVideo(boolean shouldRequest) {
        return (RewardedVideoAd2) new ApplovinRewardedVideo(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public RewardedVideoAd2 createVideo(boolean shouldRequest) {
        return (RewardedVideoAd2) new ApplovinVideo(this).build(shouldRequest);
    }

    public static class ApplovinConfig extends AdNetworkBuilder {
        public static void clearAlCache(Context activity) {
            try {
                // Tries the external files directory first, then the internal cache directory. One
                // try covers both, so a failure on the first skips the second and is only logged.
                FileUtils.delete(new File(activity.getExternalFilesDir(null), "al"));
                FileUtils.delete(new File(activity.getCacheDir(), "al"));
            } catch (Exception e) {
                Appodeal.logException(e);
            }
        }

        @Override
        public String getName() {
            return "applovin";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{
                    "com.applovin.adview.AppLovinInterstitialActivity",
                    "com.applovin.adview.AppLovinConfirmationActivity"
            };
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{
                    "com.applovin.sdk.AppLovinSdk",
                    "com.applovin.sdk.AppLovinSdkSettings"
            };
        }

        @Override
        public AdNetwork createNetwork() {
            return new ApplovinNetwork(this);
        }
    }
}
