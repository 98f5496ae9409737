/*
 * Turns the six callbacks of an SDK listener into calls on the right controller, tagged with the
 * index and priority captured when the ad started loading. Rewarded and skippable video ads go to
 * their VideoController and must be RewardedVideoAd2 instances. Every other type goes to the
 * AdManager from forType, with the view attached on load.
 */
package com.appodeal.ads;

import android.view.View;

import standin.AdListener;

/**
 * Hands one ad's SDK events to the controller of its format (Ad.getAdType()) with the index and
 * priority of its load; a banner or MREC view goes to its manager with loaded.
 */
public class AdEvents implements AdListener {

    /**
     * Private codes used only to choose a branch in report.
     */
    private static final int LOADED = 0, FAILED = 1, SHOWN = 2, CLICKED = 3, FINISHED = 4, CLOSED = 5;
    private final Ad ad;
    private final int index, priority;
    private final View view;

    public AdEvents(Ad ad, int index, int priority, View view) {
        this.ad = ad;
        this.index = index;
        this.priority = priority;
        this.view = view;
    }

    @Override
    public void onLoaded() {
        report(LOADED);
    }

    @Override
    public void onFailed() {
        report(FAILED);
    }

    @Override
    public void onShown() {
        report(SHOWN);
    }

    @Override
    public void onClicked() {
        report(CLICKED);
    }

    @Override
    public void onFinished() {
        report(FINISHED);
    }

    @Override
    public void onClosed() {
        report(CLOSED);
    }

    private void report(int event) {
        int type = ad.getAdType();
        if (type == Appodeal.REWARDED_VIDEO || type == Appodeal.SKIPPABLE_VIDEO) {
            // The cast throws ClassCastException if an ad of a video type is not a
            // RewardedVideoAd2.
            VideoController c = type == Appodeal.REWARDED_VIDEO ? RewardedVideoManager.getController() : SkippableVideoManager.getController();
            RewardedVideoAd2 video = (RewardedVideoAd2) ad;
            switch (event) {
                case LOADED: c.onLoaded(index, priority, video); break;
                case FAILED: c.failToLoadNoFill(index, priority, video); break;
                case SHOWN: c.onShown(index, video); break;
                case CLICKED: c.onClickedWithoutListener(index, video); break;
                case FINISHED: c.onFinished(index, video); break;
                // Only CLOSED is left for default.
                default: c.onClosed(index, video);
            }
        } else {
            AdManager m = AdManager.forType(type);
            switch (event) {
                case LOADED: m.onLoaded(index, priority, ad, view); break;
                case FAILED: m.onFailedToLoad(index, priority, ad); break;
                case SHOWN: m.onShown(index, ad); break;
                case CLICKED: m.onClicked(index, ad); break;
                case CLOSED: m.onClosed(index, ad); break;
                // FINISHED has no AdManager counterpart and is dropped.
                default:
            }
        }
    }
}
