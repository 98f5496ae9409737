/*
 * Wraps a view that is already built: the constructor makes it visible, a() returns it unchanged,
 * and the other three ContentWrapper callbacks do nothing.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;
import android.view.View;

final class ImmediateContentWrapper implements ContentWrapper {
    @NonNull
    private final View a;

    ImmediateContentWrapper(@NonNull View view) {
        this.a = view;
        this.a.setVisibility(View.VISIBLE);
    }

    @Override
    @NonNull
    public final View a() {
        return a;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a(boolean active) {
    }

    @Override
    public final void c() {
    }
}
