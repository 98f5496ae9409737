/*
 * Loads a Yandex interstitial with the entry's unit id as its block id, registers this object as
 * its listener, and maps the listener calls onto an AdEvents created by the same load; showAd and
 * destroy act on the ad kept from that load.
 */
package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdEvents;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Interstitial;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

/** Yandex's full-screen ad for the entry's unit id (its block id), shown in AdActivity; also the base of its video. */
public class YandexInterstitial extends Interstitial implements InterstitialEventListener {

    private AdEvents events;
    private InterstitialAd ad;

    public YandexInterstitial(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        // Built before loadAd so the callbacks can report through it.
        events = new AdEvents(this, index, priority, null);
        ad = new InterstitialAd(context);
        ad.setBlockId(getUnitId());
        ad.setInterstitialEventListener(this);
        ad.loadAd(new AdRequest());
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }

    @Override
    public void destroy() {
        // ad is null when destroy comes before any load.
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void onInterstitialLoaded() {
        events.onLoaded();
    }

    @Override
    public void onInterstitialFailedToLoad(AdRequestError error) {
        events.onFailed();
    }

    @Override
    public void onInterstitialShown() {
        events.onShown();
    }

    /**
     * Dismissal is the reported close; the generic open and close callbacks below do nothing.
     */
    @Override
    public void onInterstitialDismissed() {
        events.onClosed();
    }

    /**
     * Leaving the app is the only event reported as a click.
     */
    @Override
    public void onAdLeftApplication() {
        events.onClicked();
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }
}
