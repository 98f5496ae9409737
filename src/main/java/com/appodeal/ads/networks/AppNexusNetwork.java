/*
 * Adapts AppNexus for interstitials and banners, each built by a format wrapper around this
 * network; no other create method is overridden here.
 */
package com.appodeal.ads.networks;

import android.support.annotation.Nullable;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.banner.AppNexusBanner;
import com.appodeal.ads.interstitial.AppNexusInterstitial;

public class AppNexusNetwork extends AdNetwork {
    public AppNexusNetwork(AdNetworkBuilder adNetworkBuilder) {
        super(adNetworkBuilder);
    }

    @Override
    @Nullable
    public Interstitial createInterstitial(boolean shouldRequest) {
        return (Interstitial) new AppNexusInterstitial(this).build(shouldRequest);
    }

    @Override
    @Nullable
    public BannerAd createBanner(boolean shouldRequest) {
        return (BannerAd) new AppNexusBanner(this).build(shouldRequest);
    }

    /**
     * Lists Appodeal's own InterstitialActivity as the activity and the MRAID view and
     * interstitial classes as requirements, rather than any class named after AppNexus.
     */
    public static class AppNexusConfig extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "appnexus";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{
                    "com.appodeal.ads.InterstitialActivity"
            };
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{
                    "org.nexage.sourcekit.mraid.MRAIDView",
                    "org.nexage.sourcekit.mraid.MRAIDInterstitial"
            };
        }

        @Override
        public AdNetwork createNetwork() {
            return new AppNexusNetwork(this);
        }
    }
}
