/*
 * Declares the network named "inner-active". It requires the MRAID view and interstitial classes
 * and the Appodeal InterstitialActivity, and it creates banner, interstitial, MREC and native ads
 * by building and casting its own ad classes.
 */
package com.appodeal.ads.networks;

import android.support.annotation.Nullable;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.banner.InnerActiveBannerAd;
import com.appodeal.ads.interstitial.InnerActiveInterstitialAd;
import com.appodeal.ads.mrec.InnerActiveMrecAd;
import com.appodeal.ads.native_ad.InnerActiveNativeAd;

public class InnerActiveNetwork extends AdNetwork {
    public static class InnerActiveNetworkBuilder extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "inner-active";
        }

        @Override
        public String[] getRequiredClasses() {
            // These are the same MRAID classes the mraid network requires, so both depend on that
            // library.
            return new String[]{"org.nexage.sourcekit.mraid.MRAIDView", "org.nexage.sourcekit.mraid.MRAIDInterstitial"};
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{"com.appodeal.ads.InterstitialActivity"};
        }

        @Override
        public AdNetwork createNetwork() {
            return new InnerActiveNetwork(this);
        }
    }

    public InnerActiveNetwork(AdNetworkBuilder builder) {
        super(builder);
    }

    @Nullable
    @Override
    public Interstitial createInterstitial(boolean shouldCache) {
        // Each create method passes shouldCache to build and casts the result. The cast throws if
        // build returns another kind.
        return (Interstitial) new InnerActiveInterstitialAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public BannerAd createBanner(boolean shouldCache) {
        return (BannerAd) new InnerActiveBannerAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public MrecAd createMrec(boolean shouldCache) {
        return (MrecAd) new InnerActiveMrecAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public NativeAdRequest createNative(boolean shouldCache) {
        return (NativeAdRequest) new InnerActiveNativeAd(this).build(shouldCache);
    }
}
