package com.appodeal.ads.networks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.appodeal.ads.Ad2;
import com.appodeal.ads.AdManager;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerManager;
import com.appodeal.ads.MrecDisplay;
import com.appodeal.ads.Native;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdRequest;
import com.appodeal.ads.NativeAdWrapper;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.RewardedVideoManager;
import com.appodeal.ads.SkippableVideoManager;

import java.util.ArrayList;
import java.util.List;

import standin.AdListener;
import standin.NativeAssets;
import standin.StandInAd;

/** Hands an SDK ad's events to the controller of the ad's format (Appodeal's ad type constants). */
public final class SdkAdEvents {

    private SdkAdEvents() {
    }

    /** Events of a full-screen ad; onLoaded runs first when given (reads of the loaded SDK ad). */
    public static AdListener of(Ad2 ad, int type, int index, int priority, Runnable onLoaded) {
        return of(ad, type, index, priority, null, onLoaded);
    }

    /** Events of an ad; a banner or MREC hands its view over when loaded and reports clicks only. */
    public static AdListener of(final Ad2 ad, final int type, final int index, final int priority, final View view, final Runnable onLoaded) {
        final boolean video = type == Appodeal.REWARDED_VIDEO || type == Appodeal.SKIPPABLE_VIDEO;
        final AdManager manager = type == Appodeal.BANNER ? BannerManager.getInstance()
                : type == Appodeal.MREC ? MrecDisplay.getInstance() : AdManager.getInstance();
        return new AdListener() {
            @Override
            public void onLoaded() {
                if (onLoaded != null) {
                    onLoaded.run();
                }
                if (type == Appodeal.REWARDED_VIDEO) {
                    RewardedVideoManager.getController().onLoaded(index, priority, (RewardedVideoAd2) ad);
                } else if (video) {
                    SkippableVideoManager.getController().onLoaded(index, priority, (RewardedVideoAd2) ad);
                } else {
                    manager.onLoaded(index, priority, ad, view);
                }
            }

            @Override
            public void onFailed() {
                if (type == Appodeal.REWARDED_VIDEO) {
                    RewardedVideoManager.getController().failToLoadNoFill(index, priority, (RewardedVideoAd2) ad);
                } else if (video) {
                    SkippableVideoManager.getController().failToLoadNoFill(index, priority, (RewardedVideoAd2) ad);
                } else {
                    manager.onFailedToLoad(index, priority, ad);
                }
            }

            @Override
            public void onShown() {
                if (type == Appodeal.REWARDED_VIDEO) {
                    RewardedVideoManager.getController().onShown(index, (RewardedVideoAd2) ad);
                } else if (video) {
                    SkippableVideoManager.getController().onShown(index, (RewardedVideoAd2) ad);
                } else if (type == Appodeal.INTERSTITIAL) {
                    manager.onShown(index, ad);
                }
            }

            @Override
            public void onClicked() {
                if (type == Appodeal.REWARDED_VIDEO) {
                    RewardedVideoManager.getController().onClickedWithoutListener(index, (RewardedVideoAd2) ad);
                } else if (video) {
                    SkippableVideoManager.getController().onClickedWithoutListener(index, (RewardedVideoAd2) ad);
                } else {
                    manager.onClicked(index, ad);
                }
            }

            @Override
            public void onFinished() {
                if (type == Appodeal.REWARDED_VIDEO) {
                    RewardedVideoManager.getController().onFinished(index, (RewardedVideoAd2) ad);
                } else if (video) {
                    SkippableVideoManager.getController().onFinished(index, (RewardedVideoAd2) ad);
                }
            }

            @Override
            public void onClosed() {
                if (type == Appodeal.REWARDED_VIDEO) {
                    RewardedVideoManager.getController().onClosed(index, (RewardedVideoAd2) ad);
                } else if (video) {
                    SkippableVideoManager.getController().onClosed(index, (RewardedVideoAd2) ad);
                } else if (type == Appodeal.INTERSTITIAL) {
                    manager.onClosed(index, ad);
                }
            }
        };
    }

    /** Loads the SDK ad with its events handed to the ad's controller; returns it. */
    public static <T extends StandInAd> T load(T sdkAd, Ad2 ad, int type, int index, int priority, Runnable onLoaded) {
        sdkAd.setListener(of(ad, type, index, priority, onLoaded));
        sdkAd.load();
        return sdkAd;
    }

    /** The context when it is an activity, else the app's current activity. */
    public static Activity activity(Context context) {
        return context instanceof Activity ? (Activity) context : Appodeal.currentActivity;
    }

    /** Loads a native SDK ad: its assets become the request's one native ad, or no fill. */
    public static void loadNative(final NativeAdRequest request, final NativeAssets sdkAd, final int requestId, final int placementId) {
        sdkAd.setListener(new AdListener() {
            @Override
            public void onLoaded() {
                List<NativeAd> ads = new ArrayList<>();
                ads.add(new NativeAdWrapper(sdkAd.getTitle(), sdkAd.getText(), sdkAd.getIconUrl(), sdkAd.getImageUrl()));
                request.startLoading(ads, requestId, placementId);
            }

            @Override
            public void onFailed() {
                Native.getController().onNoFill(placementId, requestId, request);
            }
        });
        sdkAd.load();
    }
}
