/*
 * Holds one VAST creative and its display options until the ad can be played. load must run before
 * show, because show uses the VASTPlayer that load creates. load starts loading the creative with
 * VastInterstitialListener, and the same listener object is later passed to play. Load and
 * playback callbacks therefore reach the caller's FullScreenAdListener through one path.
 */
package com.meldezo.vast;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAd;
import com.meldezo.sdk.FullScreenAdListener;

import org.nexage.sourcekit.util.Video;
import org.nexage.sourcekit.vast.VASTPlayer;

public class VastInterstitial extends FullScreenAd {

    @VisibleForTesting
    VASTPlayer vastPlayer;
    @VisibleForTesting
    VastInterstitialListener vastListener;

    private FullScreenAdListener listener;
    private String creative;
    private int closeTime;
    private boolean autoClose;
    private Video.Type type;

    VastInterstitial(String creative, int closeTime, boolean autoClose, Video.Type type,
                     @NonNull FullScreenAdListener listener) {
        this.creative = creative;
        this.closeTime = closeTime;
        this.autoClose = autoClose;
        this.type = type;
        this.listener = listener;
    }

    void load(@NonNull Activity activity) {
        vastPlayer = new VASTPlayer(activity);
        vastPlayer.setPrecache(true);
        vastPlayer.setCloseTime(closeTime);
        // The listener keeps a reference to this ad, so vastReady can report this instance as the
        // loaded ad.
        vastListener = new VastInterstitialListener(this, listener);
        vastPlayer.loadVideoWithData(creative, vastListener);
    }

    @Override
    public void show(@NonNull Activity activity) {
        // When checkFile returns false, nothing plays, and the caller gets InternalError instead
        // of a shown callback.
        if (vastPlayer.checkFile()) {
            vastPlayer.play(activity, type, autoClose, vastListener);
        } else {
            listener.onFullScreenAdFailedToShow(AdError.InternalError);
        }
    }
}
