/*
 * Each delayed wrapper gets its own DelayTimer, and so its own main-thread handler, so cancelling
 * one never clears another's pending show.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;
import android.view.View;

public final class ContentWrapperFactory {
    @NonNull
    public static ContentWrapper create(@NonNull View view, boolean flip) {
        // flip gives DelayedContentWrapper with a new DelayTimer. Otherwise ImmediateContentWrapper, which shows
        // the view at once.
        return flip ? new DelayedContentWrapper(view, new DelayTimer()) : new ImmediateContentWrapper(view);
    }
}
