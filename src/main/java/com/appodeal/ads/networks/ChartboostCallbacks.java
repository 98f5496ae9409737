/*
 * Receives Chartboost SDK delegate events and forwards them to Appodeal's ad managers. The single
 * shared instance from getInstance holds three routes: interstitial, rewarded video and skippable
 * video. Each route keeps an ad callback with its request and source ids, filled in by the
 * matching setter. Every event method reads its route's fields at the moment it fires, so the
 * setter must run before the SDK reports on that ad. A later setter call overwrites the earlier
 * one, so each route tracks one ad at a time. Interstitial events for location "Video" go to the
 * skippable video route.
 */
package com.appodeal.ads.networks;

import com.appodeal.ads.AdManager;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.RewardedVideoAd2;
import com.appodeal.ads.RewardedVideoManager;
import com.appodeal.ads.SkippableVideoManager;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class ChartboostCallbacks extends ChartboostDelegate {
    /**
     * Created on the first getInstance call and never reset here, so every caller shares the same
     * route fields.
     */
    private static ChartboostCallbacks instance;

    /**
     * Interstitial route: the ids and ad handed to the manager chosen by manager().
     */
    private int requestId;
    private int sourceId;
    private BannerAd callback;

    /**
     * Rewarded route: everything here goes to RewardedVideoManager's controller.
     */
    private int rewardedRequestId;
    private int rewardedSourceId;
    private RewardedVideoAd2 rewardedCallback;

    /**
     * Skippable video route: filled by setVideoCallback and used only for interstitial events
     * whose location is "Video".
     */
    private int videoRequestId;
    private int videoSourceId;
    private RewardedVideoAd2 videoCallback;

    /**
     * Creates the instance lazily on first use and returns the same object afterwards.
     */
    public static ChartboostCallbacks getInstance() {
        if (instance == null) {
            instance = new ChartboostCallbacks();
        }
        return instance;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public ChartboostCallbacks setRewardedCallback(RewardedVideoAd2 callback, int requestId, int sourceId) {
        this.rewardedCallback = callback;
        this.rewardedRequestId = requestId;
        this.rewardedSourceId = sourceId;
        return this;
    }

    public ChartboostCallbacks setInterstitialCallback(BannerAd callback, int requestId, int sourceId) {
        this.callback = callback;
        this.requestId = requestId;
        this.sourceId = sourceId;
        return this;
    }

    public ChartboostCallbacks setVideoCallback(RewardedVideoAd2 callback, int requestId, int sourceId) {
        this.videoCallback = callback;
        this.videoRequestId = requestId;
        this.videoSourceId = sourceId;
        return this;
    }

    /** The manager of the interstitial route's ad: the banner manager for a banner. */
    private AdManager manager() {
        // With no interstitial ad set, this falls back to AdManager.getInstance(), so events still
        // reach a manager instead of throwing on callback.getAdType().
        return callback == null ? AdManager.getInstance() : AdManager.forType(callback.getAdType());
    }

    /**
     * Location "Video" goes to the skippable video manager. Every other location, null included,
     * goes to the manager of the ad set by setInterstitialCallback. The null check comes first so a
     * null location does not throw.
     */
    @Override
    public void didCacheInterstitial(String s) {
        // A cache event counts as loaded only when hasInterstitial confirms an ad for that
        // location. Otherwise it is reported as a failure: no fill on the video route,
        // onFailedToLoad on the interstitial route.
        if (Chartboost.hasInterstitial(s)) {
            if (s != null && s.equals("Video")) {
                SkippableVideoManager.getController().onLoaded(videoRequestId, videoSourceId, videoCallback);
            } else {
                manager().onLoaded(requestId, sourceId, callback);
            }
        } else {
            if (s != null && s.equals("Video")) {
                SkippableVideoManager.getController().failToLoadNoFill(videoRequestId, videoSourceId, videoCallback);
            } else {
                manager().onFailedToLoad(requestId, sourceId, callback);
            }
        }
    }

    @Override
    public void didCacheRewardedVideo(String s) {
        // The same check as for interstitials. A cached event without a rewarded video for the
        // location becomes a no-fill failure.
        if (Chartboost.hasRewardedVideo(s)) {
            RewardedVideoManager.getController().onLoaded(rewardedRequestId, rewardedSourceId, rewardedCallback);
        } else {
            RewardedVideoManager.getController().failToLoadNoFill(rewardedRequestId, rewardedSourceId, rewardedCallback);
        }
    }

    @Override
    public void didClickInterstitial(String s) {
        // The video routes report clicks through onClickedWithoutListener, while the interstitial
        // route uses the manager's plain onClicked.
        if (s != null && s.equals("Video")) {
            SkippableVideoManager.getController().onClickedWithoutListener(videoRequestId, videoCallback);
        } else {
            manager().onClicked(requestId, callback);
        }
    }

    @Override
    public void didClickRewardedVideo(String s) {
        RewardedVideoManager.getController().onClickedWithoutListener(rewardedRequestId, rewardedCallback);
    }

    @Override
    public void didCompleteRewardedVideo(String s, int i) {
        // The reward amount i is not used. Completion only tells the manager that the video
        // finished.
        RewardedVideoManager.getController().onFinished(rewardedRequestId, rewardedCallback);
    }

    @Override
    public void didDismissInterstitial(String s) {
        if (s != null && s.equals("Video")) {
            // A dismiss is dropped when no ad was set for that route, so a close with no matching
            // request does nothing.
            if (videoCallback != null) {
                SkippableVideoManager.getController().onClosed(videoRequestId, videoCallback);
            }
        } else {
            if (callback != null) {
                manager().onClosed(requestId, callback);
            }
        }
    }

    @Override
    public void didDismissRewardedVideo(String s) {
        if (rewardedCallback != null) {
            RewardedVideoManager.getController().onClosed(rewardedRequestId, rewardedCallback);
        }
    }

    @Override
    public void didDisplayInterstitial(String s) {
        if (s != null && s.equals("Video")) {
            // Before the shown event, the media URL is taken from the ad's network, cast to
            // ChartboostNetwork, and stored on the ad.
            videoCallback.setMediaUrl(((ChartboostNetwork)videoCallback.getNetwork()).getMediaUrl());
            SkippableVideoManager.getController().onShown(videoRequestId, videoCallback);
        } else {
            manager().onShown(requestId, callback);
        }
    }

    @Override
    public void didDisplayRewardedVideo(String s) {
        rewardedCallback.setMediaUrl(((ChartboostNetwork)rewardedCallback.getNetwork()).getMediaUrl());
        RewardedVideoManager.getController().onShown(rewardedRequestId, rewardedCallback);
    }

    @Override
    public void didFailToLoadInterstitial(String s, CBError.CBImpressionError error) {
        if (s != null && s.equals("Video")) {
            // The CBImpressionError is ignored. The video route always reports no fill, and the
            // interstitial route gets onFailedToLoad.
            SkippableVideoManager.getController().failToLoadNoFill(videoRequestId, videoSourceId, videoCallback);
        } else {
            manager().onFailedToLoad(requestId, sourceId, callback);
        }
    }

    @Override
    public void didFailToLoadRewardedVideo(String s, CBError.CBImpressionError error) {
        // The error detail is ignored here as well, and every rewarded failure is reported as no
        // fill.
        RewardedVideoManager.getController().failToLoadNoFill(rewardedRequestId, rewardedSourceId, rewardedCallback);
    }
}
