/*
 * Adapts Appodeal's own network, which supplies only native ads, through an AppodealNative wrapper
 * built around this network.
 */
package com.appodeal.ads.networks;

import android.support.annotation.Nullable;

import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.native_ad.AppodealNative;

public class AppodealNetwork extends AdNetwork {
    public AppodealNetwork(AdNetworkBuilder adNetworkBuilder) {
        super(adNetworkBuilder);
    }

    @Override
    @Nullable
    public NativeAdRequest createNative(boolean shouldRequest) {
        return (NativeAdRequest) new AppodealNative(this).build(shouldRequest);
    }

    /**
     * Overrides only the name and the factory; it declares no activity or required classes.
     */
    public static class AppodealConfig extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "appodeal";
        }

        @Override
        public AdNetwork createNetwork() {
            return new AppodealNetwork(this);
        }
    }
}
