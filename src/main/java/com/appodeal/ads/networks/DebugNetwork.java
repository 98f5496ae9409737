/*
 * Supplies a test ad network named "debug" whose ads come from local debug classes and need no
 * external SDK. Each create method returns a new debug ad bound to this network. The static load
 * helper answers a manager with loaded or failed according to the ad's info, after posting through
 * ReflectionUtils. placeholder builds the view that stands in for creative content, and its taps
 * are routed back to the manager as clicks.
 */
package com.appodeal.ads.networks;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.appodeal.ads.Ad;
import com.appodeal.ads.AdManager;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.banner.DebugBannerAd;
import com.appodeal.ads.interstitial.DebugInterstitialAd;
import com.appodeal.ads.mrec.DebugMrecAd;
import com.appodeal.ads.native_ad.DebugNativeAd;
import com.appodeal.ads.rewarded.DebugRewardedVideoAd;
import com.appodeal.ads.video.DebugVideoAd;

public class DebugNetwork extends AdNetwork {

    public static class DebugNetworkBuilder extends AdNetworkBuilder {
        @Override
        public String getName() {
            return "debug";
        }

        @Override
        public AdNetwork createNetwork() {
            // Each call makes a fresh network bound to this builder.
            return new DebugNetwork(this);
        }
    }

    public DebugNetwork(AdNetworkBuilder builder) {
        super(builder);
    }

    /** The ad's plain stand-in view (tag "debug"); a tap runs onClick. */
    public static View placeholder(Context context, String text, final Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTag("debug");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        return view;
    }

    /**
     * Answers the manager on the next main-looper turn: no fill when the entry says "no_fill", else
     * loaded, with a placeholder view when withView (banner, MREC) whose taps report clicks.
     */
    public static void load(final AdManager manager, final Ad ad, Context context, final int index, final int priority, boolean withView) {
        // The ad keeps the context it was loaded with, set before the answer is posted.
        ad.context = context;
        // Computed before posting, so the answer follows the ad info as it is at call time.
        // Missing info, or a false or absent "no_fill", means fill. For example, {"no_fill": true}
        // leads to onFailedToLoad, while {} or null info leads to onLoaded.
        final boolean fill = ad.getAdInfo() == null || !ad.getAdInfo().optBoolean("no_fill");
        // The click Runnable captures index and ad, so a tap reports against the request that
        // produced this view. Without withView, the manager receives a null view.
        final View view = withView ? placeholder(context, "Debug " + ad.getClass().getSimpleName(), new Runnable() {
            @Override
            public void run() {
                manager.onClicked(index, ad);
            }
        }) : null;
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    // On fill the manager gets the index, the priority, the ad and the possibly
                    // null view together; on no fill it gets no view.
                    manager.onLoaded(index, priority, ad, view);
                } else {
                    manager.onFailedToLoad(index, priority, ad);
                }
            }
        });
    }

    @Nullable
    @Override
    public Interstitial createInterstitial(boolean shouldCache) {
        // Every create method here ignores shouldCache and constructs its ad directly, rather than
        // through build(shouldCache) as the other networks do.
        return new DebugInterstitialAd(this);
    }

    @Nullable
    @Override
    public BannerAd createBanner(boolean shouldCache) {
        return new DebugBannerAd(this);
    }

    @Nullable
    @Override
    public MrecAd createMrec(boolean shouldCache) {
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
        // Rewarded video comes from DebugRewardedVideoAd, a different class from the DebugVideoAd used for
        // video.
        return new DebugRewardedVideoAd(this);
    }

    @Nullable
    @Override
    public RewardedVideoAd2 createVideo(boolean shouldCache) {
        // Video uses DebugVideoAd, and each call returns a new object.
        return new DebugVideoAd(this);
    }
}
