/*
 * a returns the wrapped view, never null. DelayedContentWrapper shows how b, a(boolean) and c can
 * time when the view appears.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Wraps a content view placed over the ad; AdLayout implementations forward b, a(boolean) and c to it.
 */
public interface ContentWrapper {
    @NonNull
    View a();

    void b();

    void a(boolean active);

    void c();
}
