/*
 * Strategy interface made of overloads of a and b. They take the root layout, a content view with
 * its response, a context with host and size, a flag, or nothing.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout strategy used by InterstitialAdWindow; AdLayoutFactory picks SizedAdLayout for sized ads and
 * PlainAdLayout for plain ones.
 */
public interface AdLayout {
    void a(@NonNull RelativeLayout layout);

    @NonNull
    View a(@NonNull View view, @NonNull AdResponse<String> response);

    void a(@NonNull Context context, @NonNull AdWindowHost listener, @NonNull SizeInfo adSize);

    void a();

    void a(boolean active);

    void b();
}
