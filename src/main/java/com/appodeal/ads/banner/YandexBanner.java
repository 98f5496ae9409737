package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.Ad2;
import com.appodeal.ads.AdManager;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerManager;
import com.appodeal.ads.InterstitialAd2;
import com.appodeal.ads.networks.YandexNetwork;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

/** Yandex's 320x50 banner for the entry's "block_id". */
public class YandexBanner extends InterstitialAd2 {

    private AdView view;

    public YandexBanner(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        view = load(this, BannerManager.getInstance(), AdSize.BANNER_320x50, index, priority);
    }

    @Override
    public void destroy() {
        if (view != null) {
            view.destroy();
        }
    }

    /** Loads an AdView of that size for the ad's entry; it reports to the manager (its refreshes after the first load are ignored there). */
    public static AdView load(final Ad2 ad, final AdManager manager, AdSize size, final int index, final int priority) {
        final AdView view = new AdView(ad.context);
        view.setBlockId(ad.getAdInfo().optString("block_id"));
        view.setAdSize(size);
        view.setAdEventListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                manager.onLoaded(index, priority, ad, view);
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                manager.onFailedToLoad(index, priority, ad, YandexNetwork.toError(error));
            }

            @Override
            public void onAdLeftApplication() {
                manager.onClicked(index, ad);
            }
        });
        view.loadAd(new AdRequest());
        return view;
    }
}
