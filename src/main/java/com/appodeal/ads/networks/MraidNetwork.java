/*
 * Declares the network named "mraid" on the MRAID library. The builder lists the MRAID classes and
 * the Appodeal interstitial and video activities. The network creates banner, MREC, interstitial,
 * rewarded video and video ads by building its own ad classes. Creating the network also records
 * the Appodeal version in the library's Settings.
 */
package com.appodeal.ads.networks;

import android.support.annotation.Nullable;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.banner.MraidBannerAd;
import com.appodeal.ads.interstitial.MraidInterstitialAd;
import com.appodeal.ads.mrec.MraidMrecAd;
import com.appodeal.ads.rewarded.MraidRewardedVideoAd;
import com.appodeal.ads.video.MraidVideoAd;

import org.nexage.sourcekit.Settings;
import org.nexage.sourcekit.mraid.internal.MRAIDLog;

public class MraidNetwork extends AdNetwork {

    @Nullable
    @Override
    public MrecAd createMrec(boolean shouldCache) {
        // MREC is built like the other kinds: build(shouldCache) followed by a cast that throws if
        // the result is not an MrecAd.
        return (MrecAd) new MraidMrecAd(this).build(shouldCache);
    }

    public static class MraidNetworkBuilder extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "mraid";
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"org.nexage.sourcekit.mraid.MRAIDView", "org.nexage.sourcekit.mraid.MRAIDInterstitial"};
        }

        @Override
        public String[] getActivityClasses() {
            // VideoActivity is listed along with InterstitialActivity, unlike the inner-active
            // builder, which lists only the latter.
            return new String[]{"com.appodeal.ads.InterstitialActivity", "com.appodeal.ads.VideoActivity"};
        }

        @Override
        public AdNetwork createNetwork() {
            return new MraidNetwork(this);
        }
    }

    public MraidNetwork(AdNetworkBuilder builder) {
        super(builder);
        // Set in the constructor, so the library holds the mediator version as soon as the network
        // exists and before any ad is created.
        Settings.mediatorVersion = Appodeal.getVersion();
    }

    @Override
    public void setLogging(boolean logging) {
        // Logging on maps to verbose, and off maps to none.
        MRAIDLog.setLoggingLevel(logging ? MRAIDLog.LOG_LEVEL.verbose : MRAIDLog.LOG_LEVEL.none);
    }

    @Nullable
    @Override
    public Interstitial createInterstitial(boolean shouldCache) {
        return (Interstitial) new MraidInterstitialAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public BannerAd createBanner(boolean shouldCache) {
        return (BannerAd) new MraidBannerAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public RewardedVideoAd2 createRewardedVideo(boolean shouldCache) {
        return (RewardedVideoAd2) new MraidRewardedVideoAd(this).build(shouldCache);
    }

    @Nullable
    @Override
    public RewardedVideoAd2 createVideo(boolean shouldCache) {
        return (RewardedVideoAd2) new MraidVideoAd(this).build(shouldCache);
    }
}
