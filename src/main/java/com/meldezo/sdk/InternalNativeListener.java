/*
 * Wraps an app's NativeListener so a loaded native ad carries tracking data before the app
 * receives it. Expiry and load failures pass straight through to the inner listener. On load, the
 * ad gets the shared EventTracker plus the winner id and network name read from the server
 * response.
 */
package com.meldezo.sdk;

import android.support.annotation.NonNull;

class InternalNativeListener implements NativeListener {

    private final NativeListener nativeListener;
    private final EventTracker eventTracker;

    InternalNativeListener(@NonNull NativeListener nativeListener, @NonNull EventTracker eventTracker) {
        this.nativeListener = nativeListener;
        this.eventTracker = eventTracker;
    }

    @Override
    public void onNativeExpired() {
        nativeListener.onNativeExpired();
    }

    @Override
    public void onNativeFailedToLoad(@NonNull AdError adError) {
        nativeListener.onNativeFailedToLoad(adError);
    }

    @Override
    public void onNativeLoaded(NativeAd nativeAd) {
        nativeAd.setEventTracker(eventTracker);
        nativeAd.setAdId(eventTracker.getWinnerIdFromResponse());
        nativeAd.setNetworkName(eventTracker.getDisplayManagerNameFromResponse());
        // Called last, so the app only ever sees an ad whose tracker, id and network name are
        // already set.
        nativeListener.onNativeLoaded(nativeAd);
    }
}
