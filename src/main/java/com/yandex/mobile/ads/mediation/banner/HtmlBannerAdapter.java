/*
 * BannerAdapter whose load returns at once without calling the controller, so nothing is reported
 * back through this adapter.
 */
package com.yandex.mobile.ads.mediation.banner;

import android.content.Context;

import com.yandex.mobile.ads.impl.AdResponse;
import com.yandex.mobile.ads.impl.BannerController;

/**
 * The SDK's own HTML banner: the controller preloads it and shows it when the page has finished.
 */
public final class HtmlBannerAdapter implements BannerAdapter {
    public HtmlBannerAdapter(BannerController banner) {
    }

    @Override
    public void load(Context context, AdResponse<String> response) {
    }
}
