/*
 * Builds the layout for an ad view: first a content wrapper from ContentWrapperFactory, then the
 * layout type chosen by plain.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public final class AdLayoutFactory {
    /**
     * plain selects PlainAdLayout whatever shouldFlip is; shouldFlip only picks the content wrapper.
     */
    @NonNull
    public static AdLayout create(@NonNull View view, boolean shouldFlip, boolean plain) {
        Context context = view.getContext();
        // The wrapper is created before the branch, so both layout types get one built with the
        // same shouldFlip.
        ContentWrapper contentWrapper = ContentWrapperFactory.create(view, shouldFlip);
        if (plain) {
            return new PlainAdLayout(contentWrapper);
        }
        return new SizedAdLayout(context, contentWrapper);
    }
}
