/*
 * Decorates a caller's FullScreenAdListener so every callback is forwarded unchanged. Shown,
 * clicked and completed also report impression, click and finish to the EventTracker first. Load,
 * show-failure and close events pass through with no tracking.
 */
package com.meldezo.sdk;

import android.support.annotation.NonNull;

/**
 * Wraps the caller's FullScreenAdListener and tracks impression, click and finish of the bid.
 */
class InternalFullScreenAdListener implements FullScreenAdListener {

    private final FullScreenAdListener listener;
    private final EventTracker eventTracker;

    InternalFullScreenAdListener(@NonNull FullScreenAdListener listener, @NonNull EventTracker eventTracker) {
        this.listener = listener;
        this.eventTracker = eventTracker;
    }

    @Override
    public void onFullScreenAdLoaded(@NonNull FullScreenAd ad) {
        listener.onFullScreenAdLoaded(ad);
    }

    @Override
    public void onFullScreenAdFailedToLoad(@NonNull AdError adError) {
        listener.onFullScreenAdFailedToLoad(adError);
    }

    @Override
    public void onFullScreenAdFailedToShow(@NonNull AdError adError) {
        listener.onFullScreenAdFailedToShow(adError);
    }

    @Override
    public void onFullScreenAdShown() {
        // Tracking runs before forwarding, so the event is recorded even if the caller's callback
        // throws.
        eventTracker.onImpression();
        listener.onFullScreenAdShown();
    }

    @Override
    public void onFullScreenAdClicked() {
        eventTracker.onClick();
        listener.onFullScreenAdClicked();
    }

    @Override
    public void onFullScreenAdCompleted() {
        eventTracker.onFinish();
        listener.onFullScreenAdCompleted();
    }

    @Override
    public void onFullScreenAdClosed(boolean finished) {
        // Close is not tracked, and finished is passed on exactly as given.
        listener.onFullScreenAdClosed(finished);
    }
}
