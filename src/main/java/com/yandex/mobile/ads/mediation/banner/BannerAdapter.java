/*
 * Contract for a banner source: load receives a context and the string ad response.
 */
package com.yandex.mobile.ads.mediation.banner;

import android.content.Context;

import com.yandex.mobile.ads.impl.AdResponse;

/**
 * One banner adapter: loads a response.
 */
public interface BannerAdapter {
    void load(Context context, AdResponse<String> response);
}
