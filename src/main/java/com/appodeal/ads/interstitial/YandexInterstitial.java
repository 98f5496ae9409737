package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.networks.YandexNetwork;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

/** Yandex's full-screen ad for the entry's "block_id", shown in AdActivity; also the base of its video. */
public class YandexInterstitial extends NetworkFullScreenAd implements InterstitialEventListener {

    private InterstitialAd ad;

    public YandexInterstitial(AdNetwork network) {
        this(network, Appodeal.INTERSTITIAL);
    }

    protected YandexInterstitial(AdNetwork network, int type) {
        super(network, type);
    }

    @Override
    protected void load(Context context) {
        ad = new InterstitialAd(context);
        ad.setBlockId(adInfo.optString("block_id"));
        ad.setInterstitialEventListener(this);
        ad.loadAd(new AdRequest());
    }

    @Override
    protected void show(Activity activity) {
        ad.show();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void onInterstitialLoaded() {
        report(LOADED);
    }

    @Override
    public void onInterstitialFailedToLoad(AdRequestError error) {
        failed(YandexNetwork.toError(error));
    }

    @Override
    public void onInterstitialShown() {
        report(SHOWN);
    }

    @Override
    public void onInterstitialDismissed() {
        report(CLOSED);
    }

    @Override
    public void onAdLeftApplication() {
        report(CLICKED);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }
}
