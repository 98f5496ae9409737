/*
 * Adapts the InMobi SDK. The builder names the network "inmobi" and lists its required classes and
 * activity. The network builds InMobi ad objects, sets logging, forwards consent and user data,
 * and keeps three privacy flags. applyUserSettings sends GDPR consent first and then, unless user
 * data is disabled, location, age, interests and gender. The two extract methods read an ad unit
 * id from SDK objects through reflection and return null on failure.
 */
package com.appodeal.ads.networks;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.AppodealSettings;
import com.appodeal.ads.ConsentSettings;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.banner.InMobiBannerAd;
import com.appodeal.ads.interstitial.InMobiInterstitialAd;
import com.appodeal.ads.mrec.InMobiMrecAd;
import com.appodeal.ads.native_ad.InMobiNativeAd;
import com.appodeal.ads.rewarded.InMobiRewardedVideoAd;
import com.appodeal.ads.video.InMobiVideoAd;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONObject;

public class InMobiNetwork extends AdNetwork {
    public static class InMobiNetworkBuilder extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "inmobi";
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"com.inmobi.ads.InMobiBanner", "com.inmobi.ads.InMobiInterstitial"};
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{"com.inmobi.rendering.InMobiAdActivity"};
        }

        @Override
        public String[] getServiceClasses() {
            // An empty array, so this network declares no service classes.
            return new String[0];
        }

        @Override
        public AdNetwork createNetwork() {
            return new InMobiNetwork(this);
        }
    }

    public InMobiNetwork(AdNetworkBuilder builder) {
        super(builder);
    }

    @Override
    public String getSdkVersion() {
        return InMobiSdk.getVersion();
    }

    public String extractBannerUnitId(InMobiBanner adView) {
        try {
            // Reads the unit object from field mBannerAdUnit1, then that object's field j as a
            // String. Any Exception from either read or from the cast is logged, and null is
            // returned.
            Object mBannerAdUnit = ReflectionUtils.getFieldValue(adView, "mBannerAdUnit1", false, 0);
            return (String) ReflectionUtils.getFieldValue(mBannerAdUnit, "j", true, 1);
        } catch (Exception exception) {
            Appodeal.logException(exception);
            return null;
        }
    }

    public String extractInterstitialUnitId(InMobiInterstitial interstitial) {
        try {
            // The same two-step read as the banner case, starting from field mInterstitialAdUnit.
            Object mInterstitialAdUnit = ReflectionUtils.getFieldValue(interstitial, "mInterstitialAdUnit", false, 0);
            return (String) ReflectionUtils.getFieldValue(mInterstitialAdUnit, "j", true, 1);
        } catch (Exception exception) {
            Appodeal.logException(exception);
            return null;
        }
    }

    public void applyUserSettings(Context context) {
        try {
            JSONObject consentObject = new JSONObject();
            // Consent is sent before the userDataDisabled check, so InMobi gets the GDPR state on
            // every call. "gdpr" is "1" when consent handling is enabled and "0" otherwise.
            consentObject.put("gdpr_consent_available", ConsentSettings.isTrackingAllowed());
            consentObject.put("gdpr", ConsentSettings.isEnabled() ? "1" : "0");
            InMobiSdk.updateGDPRConsent(consentObject);

            // With user data disabled, location and user settings are never sent.
            if(AppodealSettings.userDataDisabled) {
                return;
            }

            Location location = ConsentSettings.getLocation(context);
            if(location != null) {
                InMobiSdk.setLocation(location);
            }

            UserSettings userSettings = ConsentSettings.getUserSettings(context);
            if(userSettings != null) {
                // Age and interests are set only when present, and getAge() is called once to test
                // and once to pass.
                if(userSettings.getAge() != null) {
                    InMobiSdk.setAge(userSettings.getAge());
                }

                if (userSettings.getInterests() != null) {
                    InMobiSdk.setInterests(userSettings.getInterests());
                }

                // Genders other than FEMALE and MALE leave the SDK gender untouched.
                if (userSettings.getGender() == UserSettings.Gender.FEMALE) {
                    InMobiSdk.setGender(InMobiSdk.Gender.FEMALE);
                } else if (userSettings.getGender() == UserSettings.Gender.MALE) {
                    InMobiSdk.setGender(InMobiSdk.Gender.MALE);
                }
            }
        } catch (Exception ex) {
            // An exception stops the remaining steps, while values already passed to InMobiSdk
            // stay applied.
            Appodeal.logException(ex);
        }
    }

    /**
     * debugEnabled holds the value given to setNonPersonalizedAds. ageRestricted and childDirected
     * start false, and all three are returned by the matching getters below.
     */
    private boolean debugEnabled = false, ageRestricted, childDirected;

    @Override
    public void setLogging(boolean logging) {
        // Logging on maps to DEBUG, and off maps to NONE.
        InMobiSdk.setLogLevel(logging ? InMobiSdk.LogLevel.DEBUG : InMobiSdk.LogLevel.NONE);
    }

    @Nullable
    @Override
    public Interstitial createInterstitial(boolean shouldCache) {
        return (Interstitial) new InMobiInterstitialAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public BannerAd createBanner(boolean shouldCache) {
        return (BannerAd) new InMobiBannerAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public MrecAd createMrec(boolean shouldCache) {
        return (MrecAd) new InMobiMrecAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public NativeAdRequest createNative(boolean shouldCache) {
        return (NativeAdRequest) new InMobiNativeAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public RewardedVideoAd2 createRewardedVideo(boolean shouldCache) {
        return (RewardedVideoAd2) new InMobiRewardedVideoAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public RewardedVideoAd2 createVideo(boolean shouldCache) {
        return (RewardedVideoAd2) new InMobiVideoAd(this).build(shouldCache);
    }

    @Override
    public void setNonPersonalizedAds(boolean value) {
        this.debugEnabled = value;
    }

    @Override
    public boolean isNonPersonalizedAds() {
        return this.debugEnabled;
    }

    @Override
    public void setAgeRestricted(boolean value) {
        this.ageRestricted = value;
    }

    @Override
    public boolean isAgeRestricted() {
        return this.ageRestricted;
    }

    @Override
    public void setChildDirected(boolean value) {
        this.childDirected = value;
    }

    @Override
    public boolean isChildDirected() {
        return this.childDirected;
    }
}
