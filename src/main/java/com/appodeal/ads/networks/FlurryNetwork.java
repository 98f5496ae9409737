/*
 * Adapts the Flurry SDK. The builder names the network "flurry", marks it auto-initialized and
 * lists the required classes. The network builds Flurry ad objects and starts the Flurry session.
 * The Context overload picks an activity and passes the entry's key to the main startSession. That
 * method applies the level set by setLogging and, unless user data is disabled, location, gender
 * and age. It then starts the session and feeds Flurry a resume event. parseParams turns server
 * JSON into a string map.
 */
package com.appodeal.ads.networks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.AppodealSettings;
import com.appodeal.ads.ConsentSettings;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.banner.FlurryBannerAd;
import com.appodeal.ads.interstitial.FlurryInterstitialAd;
import com.appodeal.ads.native_ad.FlurryNativeAd;
import com.appodeal.ads.rewarded.FlurryRewardedVideoAd;
import com.appodeal.ads.video.FlurryVideoAd;
import com.flurry.android.FlurryAgent;
import com.flurry.sdk.ads.bn;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlurryNetwork extends AdNetwork {

    /**
     * 0 means logging is off, and setLogging sets 2 when enabled. startSession passes the level to
     * the builder only when it is above 0, and only while no session is active, so setLogging must
     * run first to take effect.
     */
    private int logLevel = 0;

    public static class FlurryNetworkBuilder extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "flurry";
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"com.flurry.android.ads.FlurryAdBanner", "com.flurry.android.ads.FlurryAdNative", "com.flurry.android.ads.FlurryAdInterstitial", "com.flurry.android.FlurryAgent"};
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{"com.flurry.android.FlurryFullscreenTakeoverActivity"};
        }

        @Override
        public boolean isAutoInitialized() {
            return true;
        }

        @Override
        public AdNetwork createNetwork() {
            return new FlurryNetwork(this);
        }
    }

    public FlurryNetwork(AdNetworkBuilder builder) {
        super(builder);
    }

    @Override
    public String getSdkVersion() {
        return FlurryAgent.getReleaseVersion();
    }

    public Map<String, String> parseParams(JSONObject serverParams) {
        // A null serverParams gives an empty map. Each value is read with getString, and a key
        // whose value getString rejects is skipped, so the map can hold fewer keys than the JSON.
        Map<String, String> map = new HashMap<>();
        if (serverParams != null) {
            Iterator<String> iterator = serverParams.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    map.put(key, serverParams.getString(key));
                } catch (JSONException exception) {
                    // Ignore
                }
            }
        }
        return map;
    }

    public void startSession(FlurryAgent.Builder builder, String key, Activity activity) {
        // Nothing happens when a session is already active, so repeated calls neither reapply
        // settings nor start a second session.
        if (!FlurryAgent.isSessionActive()) {
            if (logLevel > 0) {
                builder.withLogEnabled(true).withLogLevel(logLevel);
            }
            // With user data disabled, no location, gender or age is passed, but the session still
            // starts.
            if(!AppodealSettings.userDataDisabled) {
                // Location reporting is on only when consent is not restricted.
                FlurryAgent.setReportLocation(!ConsentSettings.isRestricted());
                UserSettings userSettings = ConsentSettings.getUserSettings(activity);
                if (userSettings != null) {
                    // FEMALE maps to byte 0 and MALE to byte 1. Any other gender leaves Flurry's
                    // gender unset.
                    if (userSettings.getGender() == UserSettings.Gender.FEMALE) {
                        FlurryAgent.setGender((byte) 0);
                    } else if (userSettings.getGender() == UserSettings.Gender.MALE) {
                        FlurryAgent.setGender((byte) 1);
                    }
                    // yob holds the value of getAge(), and setAge is skipped when it is null.
                    Integer yob = userSettings.getAge();
                    if (yob != null) {
                        FlurryAgent.setAge(yob);
                    }
                }
            }
            // The settings above must come before build and onStartSession, which both take the
            // application context rather than the activity.
            builder.build(activity.getApplicationContext(), key);
            FlurryAgent.onStartSession(activity.getApplicationContext());
            // Pass the resume event to Flurry's lifecycle callbacks through reflection
            try {
                // Reads field d of the object returned by bn.a() and calls its onActivityResumed
                // with the given activity. Any failure, such as the field not existing, is logged,
                // and the session stays started.
                Field field =bn.a().getClass().getDeclaredField("d");
                field.setAccessible(true);
                ((Application.ActivityLifecycleCallbacks) field.get(bn.a())).onActivityResumed(activity);
            } catch (Exception e) {
                Appodeal.logException(e);
            }
        }
    }

    /** Starts the session with the entry's "flurry_key" when an activity is at hand. */
    public void startSession(Context context, JSONObject adInfo) {
        // A context that is not an Activity falls back to Appodeal.currentActivity, and with
        // neither no session is started. A missing "flurry_key" becomes an empty string through
        // optString.
        Activity activity = context instanceof Activity ? (Activity) context : Appodeal.currentActivity;
        if (activity != null) {
            startSession(new FlurryAgent.Builder(), adInfo.optString("flurry_key"), activity);
        }
    }

    @Override
    public void setLogging(boolean logging) {
        logLevel = logging ? 2 : 0;
    }

    @Nullable
    @Override
    public Interstitial createInterstitial(boolean shouldCache) {
        return (Interstitial) new FlurryInterstitialAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public BannerAd createBanner(boolean shouldCache) {
        return (BannerAd) new FlurryBannerAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public NativeAdRequest createNative(boolean shouldCache) {
        return (NativeAdRequest) new FlurryNativeAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public RewardedVideoAd2 createRewardedVideo(boolean shouldCache) {
        return (RewardedVideoAd2) new FlurryRewardedVideoAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public RewardedVideoAd2 createVideo(boolean shouldCache) {
        return (RewardedVideoAd2) new FlurryVideoAd(this).build(shouldCache);
    }
}
