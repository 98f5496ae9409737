/*
 * Adapts the MoPub SDK and adds reflection helpers around it. initSdk starts MoPub, queues
 * listeners while that runs, and after it finishes loads the consent dialog if MoPub asks for one.
 * shouldShowConsent, waitForConsent and show then hold back an ad until that dialog is done, with
 * ConsentActivityCallbacks reporting when the dialog's activity stops. The stats methods dig
 * impression and click tracker URLs out of MoPub objects by reflection and pack them with a price
 * into one JSON shape. The register and unregister methods attach a context to a MoPubView and
 * toggle its screen-state receiver.
 */
package com.appodeal.ads.networks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.appodeal.ads.Ad;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.rewarded.MopubRewardedAdLoader;
import com.appodeal.ads.interstitial.MopubInterstitialAdLoader;
import com.appodeal.ads.popup.MopubPopupAdLoader;
import com.appodeal.ads.banner.MopubBannerAdLoader;
import com.appodeal.ads.video.MopubVideoAdLoader;
import com.appodeal.ads.native_ad.MopubNativeAdLoader;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedPlayable;
import com.mopub.mobileads.MoPubRewardedVideo;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.ResponseBodyInterstitial;
import com.mopub.nativeads.NativeAd;
import com.mopub.network.AdResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInAd;

public class MopubNetwork extends AdNetwork {
    /**
     * Static, so shared by every MopubNetwork instance: this holds the listeners waiting for the
     * current initialization, and it is cleared once that initialization finishes.
     */
    private static List<SdkInitializationListener> listeners = new ArrayList<>();
    /**
     * initializing is true only while an initializeSdk call is in flight, and initialized becomes
     * true when it finishes. consentLoaded becomes true once a consent dialog has loaded, and
     * shouldShowConsent reads it. All three are static, so they are shared across instances.
     */
    private static boolean initializing, initialized, consentLoaded;

    public MopubNetwork(AdNetworkBuilder adNetworkBuilder) {
        super(adNetworkBuilder);
    }

    /**
     * A null item gives an empty array rather than one holding null, so the stats JSON carries []
     * for a missing URL.
     */
    private JSONArray wrapInJsonArray(String item) {
        JSONArray jsonArray = new JSONArray();
        if (item != null) {
            jsonArray.put(item);
        }
        return jsonArray;
    }

    private JSONArray toJsonArray(List<String> items) {
        JSONArray jsonArray = new JSONArray();
        if (items != null) {
            //noinspection Convert2streamapi
            for (String item : items) {
                jsonArray.put(item);
            }
        }
        return jsonArray;
    }

    /**
     * Builds {"impression_stat": [...], "click_stat": [...], "appodeal_ecpm": price}. For example,
     * buildStats(1.5, "u", null) yields impression_stat ["u"], click_stat [] and appodeal_ecpm
     * 1.5.
     */
    private JSONObject buildStatsJson(double price, JSONArray impressionTrackersUrl, JSONArray clickTrackersUrl) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("impression_stat", impressionTrackersUrl);
            jsonObject.put("click_stat", clickTrackersUrl);
            jsonObject.put("appodeal_ecpm", price);
        } catch (Exception e) {
            return jsonObject;
        }
        return jsonObject;
    }

    /**
     * Reads the private mInterstitialView field. Any failure is logged and becomes null, which
     * registerInterstitial and unregisterInterstitial pass on to methods that return early on
     * null.
     */
    private MoPubView getInterstitialView(MoPubInterstitial interstitial) {
        try {
            return (MoPubView) ReflectionUtils.getDeclaredFieldValue(interstitial, "mInterstitialView");
        } catch (Exception e) {
            Appodeal.logException(e);
            return null;
        }
    }

    /**
     * Get AdResponse
     *
     * @param moPubInterstitial - the Mopub interstitial
     * @return AdResponse instance
     */
    public AdResponse getInterstitialAdResponse(MoPubInterstitial moPubInterstitial) {
        if (moPubInterstitial == null) {
            return null;
        }
        // Reads the same field as getInterstitialView, but here a failure becomes null without
        // being logged.
        try {
            MoPubView mMoPubView = (MoPubView) ReflectionUtils.getDeclaredFieldValue(moPubInterstitial, "mInterstitialView");
            if (mMoPubView == null) {
                return null;
            } else {
                return getAdResponse(mMoPubView);
            }
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public AdResponse getAdResponse(MoPubView moPubView) {
        if (moPubView == null) {
            return null;
        }
        try {
            // Two reflective hops: mAdViewController, then its mAdResponse. A null controller
            // stops the lookup at the first hop.
            Object mAdViewController = ReflectionUtils.getDeclaredFieldValue(moPubView, "mAdViewController");
            return mAdViewController == null ? null : (AdResponse) ReflectionUtils.getDeclaredFieldValue(mAdViewController, "mAdResponse");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getSdkVersion() {
        return "5.1.0";
    }

    @SuppressWarnings("WeakerAccess")
    public JSONObject buildNativeStats(double price, NativeAd nativeAd) {
        try {
            // If either tracker set is null, copying it into an ArrayList throws a
            // NullPointerException, which the catch turns into a null result.
            Set<String> mImpressionTrackers = (Set<String>) ReflectionUtils.getFieldValue(nativeAd, "mImpressionTrackers", false, 0);
            Set<String> mClickTrackers = (Set<String>) ReflectionUtils.getFieldValue(nativeAd, "mClickTrackers", false, 0);
            return buildStatsJson(price, toJsonArray(new ArrayList<>(mImpressionTrackers)), toJsonArray(new ArrayList<>(mClickTrackers)));
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject buildRewardedStats(double price, String adUnitId) {
        try {
            // getRewardedAdData is invoked with a null receiver, so it is called as a static
            // method. getDeclaredMethod reports an absent method by throwing, which the catch logs
            // before returning null.
            Method method = MoPubRewardedVideoManager.class.getDeclaredMethod("getRewardedAdData");
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            Object rewardedAdData = method.invoke(null);
            if (rewardedAdData == null) {
                return null;
            }
            method = rewardedAdData.getClass().getDeclaredMethod("getCustomEvent", String.class);
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            // The custom event is looked up by ad unit id. Only the two rewarded types below are
            // handled; any other type, or a null, leaves responseBodyInterstitial null and the
            // method returns null.
            Object customEvent = method.invoke(rewardedAdData, adUnitId);
            ResponseBodyInterstitial responseBodyInterstitial = null;
            if (customEvent instanceof MoPubRewardedVideo) {
                responseBodyInterstitial = (ResponseBodyInterstitial) ReflectionUtils.getFieldValue((MoPubRewardedVideo) customEvent, "mRewardedVastVideoInterstitial", false, 0);
            } else if (customEvent instanceof MoPubRewardedPlayable) {
                responseBodyInterstitial = (ResponseBodyInterstitial) ReflectionUtils.getFieldValue((MoPubRewardedPlayable) customEvent, "mRewardedMraidInterstitial", false, 0);
            }
            if (responseBodyInterstitial == null) {
                return null;
            }
            // The trackers come from the AdResponse held by the interstitial's mAdReport, and
            // buildStats wraps each URL into a one-element array.
            Object mAdReport = ReflectionUtils.getFieldValue(responseBodyInterstitial, "mAdReport", true, 2);
            if (mAdReport == null) {
                return null;
            }
            AdResponse mAdResponse = (AdResponse) ReflectionUtils.getFieldValue(mAdReport, "mAdResponse", false, 0);
            if (mAdResponse == null) {
                return null;
            }
            return buildStats(price, mAdResponse.getImpressionTrackingUrl(), mAdResponse.getClickTrackingUrl());
        } catch (Exception e) {
            Appodeal.logException(e);
            return null;
        }
    }

    public JSONObject buildStats(double price, String impressionTrackersUrl, String clickTrackersUrl) {
        return buildStatsJson(price, wrapInJsonArray(impressionTrackersUrl), wrapInJsonArray(clickTrackersUrl));
    }

    /**
     * Finishes at once when there is no PersonalInfoManager or no loaded dialog to show. Otherwise
     * it registers ConsentActivityCallbacks and finishes when the dialog's activity stops. Because
     * && short-circuits, showConsentDialog runs only when shouldShowConsent is true, and if it
     * returns false the callback still fires at once.
     */
    public void waitForConsent(final Activity activity, final ConsentCallback finishListener) {
        final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        if (personalInfoManager == null) {
            finishListener.onFinished();
        } else if (shouldShowConsent() && personalInfoManager.showConsentDialog()) {
            activity.getApplication().registerActivityLifecycleCallbacks(new ConsentActivityCallbacks(finishListener));
        } else {
            finishListener.onFinished();
        }
    }

    public void registerInterstitial(Context context, MoPubInterstitial moPubInterstitial) {
        if (moPubInterstitial == null) {
            return;
        }
        registerView(context, getInterstitialView(moPubInterstitial));
    }

    @SuppressWarnings("WeakerAccess")
    public void registerView(Context context, MoPubView moPubView) {
        if (moPubView == null) {
            return;
        }
        try {
            // The given context replaces the view's private mContext, and then the screen-state
            // receiver is registered. Any reflection failure is logged and not rethrown.
            ReflectionUtils.setFieldValue(moPubView, "mContext", context);
            ReflectionUtils.invokeMethod(moPubView, "registerScreenStateBroadcastReceiver", new Pair[0]);
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }


    /**
     * The listener is queued before the guard, so a call made while initialization is in flight
     * only waits and does not start a second one. initializing falls back to false when
     * initialization finishes, so a later call starts MoPub.initializeSdk again.
     */
    public void initSdk(Context context, String adUnitId, SdkInitializationListener sdkInitializationListener) {
        listeners.add(sdkInitializationListener);
        if (initializing) return;
        initializing = true;
        MoPub.initializeSdk(context, new SdkConfiguration.Builder(adUnitId).build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // The flags are updated before listeners run, so a listener that checks
                // isInitialized already sees true.
                initialized = true;
                initializing = false;
                //noinspection Convert2streamapi
                for (SdkInitializationListener listener : listeners) {
                    if (listener != null) {
                        listener.onInitializationFinished();
                    }
                }
                // Clearing after the loop stops these listeners from being notified again by a
                // later initialization. Null entries are skipped rather than called.
                listeners.clear();
                PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
                // The consent dialog is only preloaded here. consentLoaded turns true on success,
                // and a load failure is only logged, which keeps shouldShowConsent false.
                if (personalInformationManager != null && personalInformationManager.shouldShowConsentDialog()) {
                    personalInformationManager.loadConsentDialog(new ConsentDialogListener() {
                        @Override
                        public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode moPubErrorCode) {
                            Appodeal.log(String.format("Mopub consent dialog load failed, reason: %s", moPubErrorCode.toString()));
                        }

                        @Override
                        public void onConsentDialogLoaded() {
                            consentLoaded = true;
                        }
                    });
                } else {
                    Appodeal.log("Mopub PersonalInfoManager null or shouldn't show consent dialog");
                }
            }
        });

    }

    /** Shows the full-screen ad once the consent dialog, if one is due, is done. */
    public void show(Activity activity, final StandInAd sdkAd) {
        waitForConsent(activity, new ConsentCallback() {
            @Override
            public void onFinished() {
                sdkAd.show();
            }
        });
    }

    /** The stats of the ad's response (null before it loads). */
    public JSONObject buildStats(Ad ad, AdResponse response) {
        return response == null ? null : buildStats(ad.getEcpm(), response.getImpressionTrackingUrl(), response.getClickTrackingUrl());
    }

    @Override
    public boolean canLoadInParallel() {
        return false;
    }

    @Override
    public void setLogging(boolean loggingEnabled) {
        // Switches MoPub's SDK logging fully on or fully off; no level in between is used.
        MoPubLog.setSdkHandlerLevel(loggingEnabled ? Level.ALL : Level.OFF);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean shouldShowConsent() {
        PersonalInfoManager pim = MoPub.getPersonalInformationManager();
        // All three must hold: a manager exists, MoPub still wants consent, and a dialog has
        // loaded. consentLoaded is set only on the path run after initialization finishes, so
        // before then this is false.
        return pim != null && pim.shouldShowConsentDialog() && consentLoaded;
    }

    @Nullable
    @Override
    public Interstitial createRewardedVideo(boolean shouldCache) {
        return (Interstitial) new MopubRewardedAdLoader(this).build(shouldCache);
    }

    public void unregisterInterstitial(MoPubInterstitial moPubInterstitial) {
        if (moPubInterstitial == null) {
            return;
        }
        unregisterView(getInterstitialView(moPubInterstitial));
    }

    @SuppressWarnings("WeakerAccess")
    public void unregisterView(MoPubView moPubView) {
        if (moPubView == null) {
            return;
        }
        try {
            // Reverses the receiver registration done by registerView. The mContext set there is
            // left in place, and a failure is logged, not rethrown.
            ReflectionUtils.invokeMethod(moPubView, "unregisterScreenStateBroadcastReceiver", new Pair[0]);
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    @Nullable
    @Override
    public BannerAd createInterstitial(boolean shouldCache) {
        return (BannerAd) new MopubInterstitialAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public MrecAd createMrec(boolean shouldCache) {
        return (MrecAd) new MopubPopupAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public NativeAdRequest createNative(boolean shouldCache) {
        return (NativeAdRequest) new MopubNativeAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public VideoAd createBanner(boolean shouldCache) {
        return (VideoAd) new MopubBannerAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public VideoAd createVideo(boolean shouldCache) {
        return (VideoAd) new MopubVideoAdLoader(this).build(shouldCache);
    }

    /**
     * Called when consent handling ends, whether or not a dialog was shown.
     */
    public interface ConsentCallback {
        void onFinished();
    }

    /**
     * Builder registered under the name "mopub". It lists six MoPub activities and four MoPub
     * classes, and creates a MopubNetwork bound to itself.
     */
    public static class MopubInfo extends AdNetworkBuilder {

        @Override
        public String getName() {
            return "mopub";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{"com.mopub.common.privacy.ConsentDialogActivity",
                    "com.mopub.mobileads.MoPubActivity",
                    "com.mopub.common.MoPubBrowser",
                    "com.mopub.mobileads.MraidActivity",
                    "com.mopub.mobileads.MraidVideoPlayerActivity",
                    "com.mopub.mobileads.RewardedMraidActivity"};
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"com.mopub.mobileads.MoPubView",
                    "com.mopub.nativeads.NativeAd",
                    "com.mopub.mobileads.MoPubInterstitial",
                    "com.mopub.mobileads.MoPubRewardedVideos"};
        }

        @Override
        public AdNetwork createNetwork() {
            return new MopubNetwork(this);
        }
    }

    /**
     * Lifecycle listener that waitForConsent registers on the Application. It ignores every event
     * except onActivityStopped.
     */
    static class ConsentActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        private final ConsentCallback listener;

        ConsentActivityCallbacks(ConsentCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Compares the stopped activity's getLocalClassName with the consent activity's name.
            // On a match it fires the callback and unregisters itself, so the callback runs at
            // most once per registration. Other activities stopping have no effect.
            if (activity.getLocalClassName().equals("com.mopub.common.privacy.ConsentDialogActivity")) {
                listener.onFinished();
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
