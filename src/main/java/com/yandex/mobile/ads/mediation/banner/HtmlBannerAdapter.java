package com.yandex.mobile.ads.mediation.banner;

import android.content.Context;

import com.yandex.mobile.ads.impl.a_2;
import com.yandex.mobile.ads.impl.w;

/**
 * The SDK's own HTML banner: the controller preloads it and shows it when the page has finished.
 */
public final class HtmlBannerAdapter implements BannerAdapter {
    public HtmlBannerAdapter(a_2 banner) {
    }

    @Override
    public void a(Context context, w<String> response) {
    }
}
