package com.appodeal.ads.mrec;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.MrecDisplay;
import com.appodeal.ads.PopupAd;
import com.appodeal.ads.banner.YandexBanner;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

/** Yandex's 300x250 banner for the entry's "block_id". */
public class YandexMrec extends PopupAd {

    private AdView view;

    public YandexMrec(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        view = YandexBanner.load(this, MrecDisplay.getInstance(), AdSize.BANNER_300x250, index, priority);
    }

    @Override
    public void destroy() {
        if (view != null) {
            view.destroy();
        }
    }
}
