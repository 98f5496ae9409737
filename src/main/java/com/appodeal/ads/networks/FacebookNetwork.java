/*
 * Adapts the Facebook Audience Network SDK. The builder names the network "facebook", lists the
 * SDK classes and the activity it needs, and creates the network. The network's create methods
 * each build one Facebook ad kind and cast it. extractVideoUrl reads a media URL out of an SDK
 * rewarded video object by walking its fields with reflection.
 */
package com.appodeal.ads.networks;

import android.support.annotation.Nullable;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.banner.FacebookBannerAd;
import com.appodeal.ads.interstitial.FacebookInterstitialAd;
import com.appodeal.ads.mrec.FacebookMrecAd;
import com.appodeal.ads.native_ad.FacebookNativeAd;
import com.appodeal.ads.rewarded.FacebookRewardedVideoAd;
import com.facebook.ads.RewardedVideoAd;

public class FacebookNetwork extends AdNetwork {
    public static class FacebookNetworkBuilder extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "facebook";
        }

        @Override
        public String[] getRequiredClasses() {
            // Fully qualified names, so each must match the SDK's package and class name exactly.
            return new String[]{"com.facebook.ads.AdView", "com.facebook.ads.NativeAd", "com.facebook.ads.InterstitialAd", "com.facebook.ads.RewardedVideoAd"};
        }

        @Override
        public String[] getActivityClasses() {
            // The SDK activity that shows full-screen ads; its name must match the SDK's class
            // exactly.
            return new String[]{"com.facebook.ads.AudienceNetworkActivity"};
        }

        @Override
        public AdNetwork createNetwork() {
            return new FacebookNetwork(this);
        }
    }

    public FacebookNetwork(AdNetworkBuilder builder) {
        super(builder);
    }

    @Override
    public String getSdkVersion() {
        return "4.28.2";
    }

    /**
     * Follows field d, then field o (or p when o is null), then field j, and passes j's string to
     * parseMediaUrl. A null at any step returns null. Any Throwable, such as a missing field or a
     * failed cast of j to String, is logged and also returns null, so callers must handle null.
     */
    public String extractVideoUrl(RewardedVideoAd rewardedVideoAd){
        String mediaUrl = null;
        try {
            Object ad = ReflectionUtils.getFieldValue(rewardedVideoAd, "d", false, 0);
            if (ad != null) {
                Object nativeAd = ReflectionUtils.getFieldValue(ad, "o", false, 0);
                if (nativeAd == null) {
                    nativeAd = ReflectionUtils.getFieldValue(ad, "p", false, 0);
                }
                if (nativeAd != null) {
                    Object request = ReflectionUtils.getFieldValue(nativeAd, "j", false, 0);
                    if (request != null) {
                        mediaUrl = ReflectionUtils.parseMediaUrl((String) request);
                    }
                }
            }
        } catch (Throwable t){
            Appodeal.logException(t);
        }
        return mediaUrl;
    }

    @Nullable
    @Override
    public Interstitial createInterstitial(boolean shouldCache) {
        // The result of build(shouldCache) is cast to the declared kind, and the cast throws if
        // build returns another type. The same pattern is used by each create method below.
        return (Interstitial) new FacebookInterstitialAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public BannerAd createBanner(boolean shouldCache) {
        return (BannerAd) new FacebookBannerAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public MrecAd createMrec(boolean shouldCache) {
        return (MrecAd) new FacebookMrecAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public NativeAdRequest createNative(boolean shouldCache) {
        return (NativeAdRequest) new FacebookNativeAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public RewardedVideoAd2 createRewardedVideo(boolean shouldCache) {
        return (RewardedVideoAd2) new FacebookRewardedVideoAd(this).build(shouldCache);
    }
}
