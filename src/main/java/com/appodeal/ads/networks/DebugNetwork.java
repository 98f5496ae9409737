package com.appodeal.ads.networks;

import android.support.annotation.Nullable;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.InterstitialAd2;
import com.appodeal.ads.MailruAdType;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.PopupAd;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.banner.DebugBannerAd;
import com.appodeal.ads.interstitial.DebugInterstitialAd;
import com.appodeal.ads.mrec.DebugMrecAd;
import com.appodeal.ads.native_ad.DebugNativeAd;
import com.appodeal.ads.rewarded.NativeAd2;
import com.appodeal.ads.video.DebugVideoAd;

/**
 * Network named "debug". It builds its ad objects directly without calling prepare, so every
 * factory here ignores shouldCache.
 */
public class DebugNetwork extends AdNetwork {

    /**
     * This builder overrides neither getRequiredClasses nor getActivities, unlike the other
     * builders shown.
     */
    public static class DebugNetworkBuilder extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "debug";
        }

        @Override
        public AdNetwork createNetwork() {
            return new DebugNetwork(this);
        }
    }

    public DebugNetwork(AdNetworkBuilder builder) {
        super(builder);
    }

    @Nullable
    @Override
    public MailruAdType createInterstitial(boolean shouldCache) {
        return new DebugInterstitialAd(this);
    }

    @Nullable
    @Override
    public InterstitialAd2 createBanner(boolean shouldCache) {
        return new DebugBannerAd(this);
    }

    @Nullable
    @Override
    public PopupAd createMrec(boolean shouldCache) {
        return new DebugMrecAd(this);
    }

    @Nullable
    @Override
    public NativeAdRequest createNative(boolean shouldCache) {
        return new DebugNativeAd(this);
    }

    @Nullable
    @Override
    public RewardedVideoAd2 createRewardedVideo(boolean shouldCache) {
        // Rewarded video comes from NativeAd2, a different class from the DebugVideoAd used for
        // video.
        return new NativeAd2(this);
    }

    @Nullable
    @Override
    public RewardedVideoAd2 createVideo(boolean shouldCache) {
        return new DebugVideoAd(this);
    }
}
