/*
 * Network with two formats, banner and video, each built by a MRAID loader that receives this
 * network. Unlike the other adapters here, it has no getSdkVersion override and no setup of its
 * own.
 */
package com.appodeal.ads.networks;

import android.support.annotation.Nullable;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.banner.MraidBannerAdLoader;
import com.appodeal.ads.video.MraidVideoAdLoader;

public class MraidVideoNetwork extends AdNetwork {

    public MraidVideoNetwork(AdNetworkBuilder adNetworkBuilder) {
        super(adNetworkBuilder);
    }

    @Nullable
    @Override
    public VideoAd createBanner(boolean shouldCache) {
        return (VideoAd) new MraidBannerAdLoader(this).build(shouldCache);
    }

    @Nullable
    @Override
    public VideoAd createVideo(boolean shouldCache) {
        return (VideoAd) new MraidVideoAdLoader(this).build(shouldCache);
    }


    /**
     * Builder registered under the name "mraid_va". It reports com.appodeal.ads.VideoActivity and
     * one MRAID class, and creates a MraidVideoNetwork bound to itself.
     */
    public static class MraidVideoInfo extends AdNetworkBuilder {

        @Override
        public String getName() {
            return "mraid_va";
        }

        @Override
        public String[] getActivityClasses() {
            return new String[]{"com.appodeal.ads.VideoActivity"};
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"org.nexage.sourcekit.mraid.MRAIDVideoAddendumInterstitial"};
        }

        @Override
        public AdNetwork createNetwork() {
            return new MraidVideoNetwork(this);
        }
    }

}
