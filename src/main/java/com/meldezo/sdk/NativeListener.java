/*
 * Callbacks an app implements for a native ad loading, failing to load, or expiring.
 */
package com.meldezo.sdk;

import android.support.annotation.NonNull;

public interface NativeListener {
    void onNativeExpired();
    void onNativeFailedToLoad(@NonNull AdError adError);
    void onNativeLoaded(NativeAd nativeAd);
}
