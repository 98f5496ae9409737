/*
 * Adapts Amazon ads for interstitial, banner and MREC formats, each built by a format wrapper
 * around this network. It reports the SDK version and pulls an ad's HTML markup out through
 * reflection, returning null rather than throwing when anything along the way is missing. Logging
 * is forwarded directly to AdRegistration.
 */
package com.appodeal.ads.networks;

import android.support.annotation.Nullable;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdRegistration;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.banner.AmazonBanner;
import com.appodeal.ads.interstitial.AmazonInterstitial;
import com.appodeal.ads.mrec.AmazonMrec;

import java.lang.reflect.Field;

public class AmazonNetwork extends AdNetwork {
    public AmazonNetwork(AdNetworkBuilder adNetworkBuilder) {
        super(adNetworkBuilder);
    }

    @Override
    public String getSdkVersion() {
        try {
            // Reads the static buildVersion field reflectively; because the field is static, the
            // class object passed to get serves only as an ignored receiver.
            Class<?> cls = Class.forName("com.amazon.device.ads.Version");
            Field declaredField = cls.getDeclaredField("buildVersion");
            declaredField.setAccessible(true);
            return (String) declaredField.get(cls);
        } catch (Exception e) {
            Appodeal.logException(e);
            // On any reflection failure the error is logged and this fixed version string is
            // reported instead.
            return "5.9.0";
        }
    }

    // Reads the ad markup through the SDK's private controller and container fields
    public String getAdHtml(Ad ad) {
        // Each hop (adController, then adContainer, then html) is looked up on the runtime class
        // of the previous object, and a null at any level returns null.
        try {
            Field declaredField = ad.getClass().getDeclaredField("adController");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(ad);
            if (obj == null) {
                return null;
            }
            declaredField = obj.getClass().getDeclaredField("adContainer");
            declaredField.setAccessible(true);
            obj = declaredField.get(obj);
            if (obj == null) {
                return null;
            }
            declaredField = obj.getClass().getDeclaredField("html");
            declaredField.setAccessible(true);
            Object html = declaredField.get(obj);
            if (html == null) {
                return null;
            }
            // An html value that is not a String also yields null.
            return html instanceof String ? (String) html : null;
        } catch (Exception e) {
        }
        // Reached only after an exception, which is dropped without logging, so an SDK with a
        // different field layout just yields null.
        return null;
    }

    @Override
    public void setLogging(boolean enabled) {
        AdRegistration.enableLogging(enabled);
    }

    @Override
    @Nullable
    public Interstitial createInterstitial(boolean shouldRequest) {
        return (Interstitial) new AmazonInterstitial(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public BannerAd createBanner(boolean shouldRequest) {
        return (BannerAd) new AmazonBanner(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public MrecAd createMrec(boolean shouldRequest) {
        return (MrecAd) new AmazonMrec(this).build(shouldRequest);
    }

    /**
     * Declares the network name, the ad activity, the AdLayout and AdRegistration classes it
     * needs, and the factory.
     */
    public static class AmazonConfig extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "amazon_ads";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{
                    "com.amazon.device.ads.AdActivity"
            };
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{
                    "com.amazon.device.ads.AdLayout",
                    "com.amazon.device.ads.AdRegistration"
            };
        }

        @Override
        public AdNetwork createNetwork() {
            return new AmazonNetwork(this);
        }
    }
}
