/*
 * Translates VASTPlayer callbacks into FullScreenAdListener events for one VastInterstitial. Each
 * callback forwards directly, except two. Every load error is reported as NoFill, and clicks may
 * also open a browser. vastReady passes the owning VastInterstitial, which lets the caller later
 * call show on it. The listener is built by VastInterstitial.load and reused for playback, so it
 * receives both load and display events.
 */
package com.meldezo.vast;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAdListener;

import org.nexage.sourcekit.util.Utils;
import org.nexage.sourcekit.vast.VASTPlayer;
import org.nexage.sourcekit.vast.activity.VASTActivity;

public class VastInterstitialListener implements VASTPlayer.VASTPlayerListener {

    private VastInterstitial vastInterstitial;
    private FullScreenAdListener listener;

    VastInterstitialListener(@NonNull VastInterstitial vastInterstitial, @NonNull FullScreenAdListener listener) {
        this.vastInterstitial = vastInterstitial;
        this.listener = listener;
    }

    @Override
    public void vastReady() {
        listener.onFullScreenAdLoaded(vastInterstitial);
    }

    @Override
    public void vastError(int error) {
        // The library's error code is ignored, so every failure is reported as NoFill.
        listener.onFullScreenAdFailedToLoad(AdError.NoFill);
    }

    @Override
    public void vastClick(final String url, final Activity activity) {
        listener.onFullScreenAdClicked();
        // The click is reported even without a URL. The browser is opened only for a non-null url.
        if (url != null) {
            // The progress bar is shown only on a VASTActivity, and the runnable given to
            // openBrowser hides it again.
            if (activity instanceof VASTActivity) {
                ((VASTActivity) activity).showProgressBar();
            }

            Utils.openBrowser(activity, url, new Runnable() {
                @Override
                public void run() {
                    // instanceof is false for a null activity, so the cast runs only on a real
                    // VASTActivity.
                    if (activity != null & activity instanceof VASTActivity) {
                        ((VASTActivity) activity).hideProgressBar();
                    }
                }
            });
        }
    }

    @Override
    public void vastComplete() {
        listener.onFullScreenAdCompleted();
    }

    @Override
    public void vastDismiss(boolean finished) {
        // finished is passed through unchanged, letting the caller tell a completed view from an
        // early close.
        listener.onFullScreenAdClosed(finished);
    }

    @Override
    public void vastShown() {
        listener.onFullScreenAdShown();
    }
}
