/*
 * Adapts AdMob to the shared ad-network base. Each of the five create methods hands this network
 * to an AdMob format wrapper and returns what its build(shouldRequest) yields. buildRequest
 * assembles the AdRequest from targeting, test-device and consent settings. Those settings are
 * read from global AppodealSettings, ConsentSettings and VolumeSettings state on every call, so a
 * change applies to the next request built. The nested config names the network, lists the
 * activity and SDK classes it needs, and creates the network instance.
 */
package com.appodeal.ads.networks;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.AppodealSettings;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.ConsentSettings;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.VolumeSettings;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.banner.AdMobBanner;
import com.appodeal.ads.interstitial.AdMobInterstitial;
import com.appodeal.ads.mrec.AdMobMrec;
import com.appodeal.ads.native_ad.AdMobNative;
import com.appodeal.ads.rewarded.AdMobRewardedVideo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public class AdMobNetwork extends AdNetwork {
    /**
     * Only written and read through the two overrides below; buildRequest takes its npa extra from
     * ConsentSettings.isRestricted(), not from this field.
     */
    private boolean nonPersonalizedAds = false;

    public AdMobNetwork(AdNetworkBuilder adNetworkBuilder) {
        super(adNetworkBuilder);
    }

    // Upper-case hex MD5 of the Android ID
    private String getHashedAndroidId(Context context) {
        try {
            // Any failure lands in the catch, including a null Android ID, which makes getBytes
            // throw.
            String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
            byte[] bytes = string.getBytes("UTF-8");
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            // Signum 1 keeps the value positive; %032X keeps the leading zeros of all 32 digits.
            return String.format(Locale.ENGLISH, "%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            Appodeal.logException(e);
            // Falls back to the same constant that buildRequest registers as a test device, so
            // test mode still gets a device ID when hashing fails.
            return "B3EEABB8EE11C2BE770B684D95219ECB";
        }
    }

    public AdRequest buildRequest(Context activity) {
        Bundle bundle;
        AdRequest.Builder builder = new AdRequest.Builder();
        // Child-directed tagging is set on every request; when it is on, the location step below
        // is skipped entirely.
        builder.tagForChildDirectedTreatment(AppodealSettings.childDirected);
        if (!AppodealSettings.childDirected) {
            try {
                Location location = ConsentSettings.getLocation(activity);
                if (location != null) {
                    // Looks the setter up reflectively first, so an SDK without
                    // setLocation(Location) throws a catchable NoSuchMethodException here, which
                    // is logged, instead of failing at the direct call.
                    builder.getClass().getDeclaredMethod("setLocation", Location.class);
                    builder.setLocation(location);
                }
            } catch (NoSuchMethodException e) {
                Appodeal.logException(e);
            }
        }
        UserSettings userSettings = ConsentSettings.getUserSettings(activity);
        if (userSettings != null) {
            String str = userSettings.getKeywords();
            if (str != null) {
                // The keyword string is added as a single keyword, not split.
                builder.addKeyword(str);
            }
            UserSettings.Gender gender = userSettings.getGender();
            if (gender != null) {
                // Maps the Appodeal gender value to the AdMob one
                switch (gender.getValue()) {
                    // Example: Appodeal value 1 becomes AdMob 2 and value 2 becomes 1, while 0
                    // stays 0; any other value leaves the gender unset.
                    case 0:
                        builder.setGender(0);
                        break;
                    case 1:
                        builder.setGender(2);
                        break;
                    case 2:
                        builder.setGender(1);
                        break;
                }
            }
        }
        // Test mode registers two devices: this device's hashed ID and a fixed constant. If
        // hashing fails, both calls add the same constant.
        if (VolumeSettings.testMode) {
            builder.addTestDevice(getHashedAndroidId(activity));
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        // Restricted consent sends npa=1 through the AdMobAdapter network extras, which requests
        // non-personalized ads.
        if (ConsentSettings.isRestricted()) {
            bundle = new Bundle();
            bundle.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        return builder.build();
    }

    @Override
    @Nullable
    public Interstitial createInterstitial(boolean shouldRequest) {
        return (Interstitial) new AdMobInterstitial(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public BannerAd createBanner(boolean shouldRequest) {
        return (BannerAd) new AdMobBanner(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public MrecAd createMrec(boolean shouldRequest) {
        return (MrecAd) new AdMobMrec(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public NativeAdRequest createNative(boolean shouldRequest) {
        return (NativeAdRequest) new AdMobNative(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public RewardedVideoAd2 createRewardedVideo(boolean shouldRequest) {
        return (RewardedVideoAd2) new AdMobRewardedVideo(this).build(shouldRequest);
    }

    @Override
    public void setNonPersonalizedAds(boolean value) {
        this.nonPersonalizedAds = value;
    }

    @Override
    public boolean isNonPersonalizedAds() {
        return this.nonPersonalizedAds;
    }

    /**
     * Registry entry for the network: its name key, the ad activity to declare, the SDK classes it
     * requires, and the factory that builds an AdMobNetwork.
     */
    public static class AdMobConfig extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "admob";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{
                    "com.google.android.gms.ads.AdActivity"
            };
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{
                    "com.google.android.gms.ads.AdView",
                    "com.google.android.gms.ads.formats.NativeAppInstallAdView",
                    "com.google.android.gms.ads.InterstitialAd",
                    "com.google.android.gms.ads.reward.RewardedVideoAd"
            };
        }

        @Override
        public AdNetwork createNetwork() {
            return new AdMobNetwork(this);
        }
    }
}
