/*
 * Adapts Yandex Mobile Ads for interstitial, banner, MREC and plain video formats, forwarding
 * version and logging calls to MobileAds. isSupported always returns false.
 * isMetricaVersionSupported checks the Metrica library version against 2.4 through isAtLeast. The
 * nested config also declares Metrica's event-handler class and two Metrica services, the first
 * paired with an API-level entry when Metrica is present.
 */
package com.appodeal.ads.networks;

import android.support.annotation.Nullable;
import android.util.Pair;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.banner.YandexBanner;
import com.appodeal.ads.interstitial.YandexInterstitial;
import com.appodeal.ads.mrec.YandexMrec;
import com.appodeal.ads.video.YandexVideo;
import com.yandex.metrica.YandexMetrica;
import com.yandex.mobile.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class YandexNetwork extends AdNetwork {
    public YandexNetwork(AdNetworkBuilder adNetworkBuilder) {
        super(adNetworkBuilder);
    }

    @Override
    public String getSdkVersion() {
        return MobileAds.getLibraryVersion();
    }

    @Override
    public void setLogging(boolean debug) {
        MobileAds.enableLogging(debug);
    }

    @Override
    @Nullable
    public Interstitial createInterstitial(boolean shouldRequest) {
        return (Interstitial) new YandexInterstitial(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public BannerAd createBanner(boolean shouldRequest) {
        return (BannerAd) new YandexBanner(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public MrecAd createMrec(boolean shouldRequest) {
        return (MrecAd) new YandexMrec(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public RewardedVideoAd2 createVideo(boolean shouldRequest) {
        return (RewardedVideoAd2) new YandexVideo(this).build(shouldRequest);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    public boolean isMetricaVersionSupported() {
        return isAtLeast(YandexMetrica.getLibraryVersion(), 2, 4);
    }

    /** Compares a dotted version part by part ("2.10" and "2.4.1" are at least 2.4; "2.3" is not). */
    static boolean isAtLeast(String version, int... minimum) {
        // Splits on literal dots. A missing part counts as 0, and a non-numeric part such as
        // "4-beta" makes parseInt throw NumberFormatException to the caller.
        String[] parts = version.split("\\.");
        for (int i = 0; i < minimum.length; i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            // The first differing part decides, and all-equal parts mean the minimum is met.
            // Example: "2.4" against 2,4 returns true, and "3.0" returns true at the first part
            // since 3 > 2.
            if (part != minimum[i]) {
                return part > minimum[i];
            }
        }
        return true;
    }

    public static class YandexConfig extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "yandex";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{
                "com.yandex.mobile.ads.AdActivity"
            };
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{
                    "com.yandex.mobile.ads.AdView",
                    "com.yandex.mobile.ads.InterstitialAd"
            };
        }

        @Override
        public String[] getServiceClasses() {
            return new String[]{
                    "com.yandex.metrica.MetricaEventHandler"
            };
        }

        @Override
        public List<Pair<String, Pair<String, String>>> getRequiredServices() {
            // Double-brace initialization builds an anonymous ArrayList subclass; each entry pairs
            // a service class name with an optional name/value pair.
            return new ArrayList<Pair<String, Pair<String, String>>>() {{
                // The Metrica API level is only reported when the Metrica SDK is present
                final Pair<String, String> pair = ReflectionUtils.classesExist(new String[]{"com.yandex.metrica.YandexMetrica"}) ? new Pair("metrica:api:level", String.valueOf(YandexMetrica.getLibraryApiLevel())) : null;

                // MetricaService carries the API-level pair, which is null when Metrica is absent;
                // ConfigurationService always carries null.
                add(new Pair("com.yandex.metrica.MetricaService", pair));
                add(new Pair("com.yandex.metrica.ConfigurationService", null));
            }};
        }

        @Override
        public AdNetwork createNetwork() {
            return new YandexNetwork(this);
        }
    }
}
