package com.yandex.mobile.ads.mediation.banner;

import android.content.Context;

import com.yandex.mobile.ads.impl.w;

/**
 * One banner adapter: loads a response.
 */
public interface BannerAdapter {
    void a(Context context, w<String> response);
}
