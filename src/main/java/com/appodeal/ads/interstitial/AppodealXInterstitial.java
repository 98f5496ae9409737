package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdError2;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.networks.MeldeZoNetwork;
import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAd;
import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.MeldeZo;

/** MeldeZo's full-screen ad, bid for with the network's ad list for the entry; also the base of its videos. */
public class AppodealXInterstitial extends NetworkFullScreenAd implements FullScreenAdListener {

    private FullScreenAd ad;

    public AppodealXInterstitial(AdNetwork network) {
        this(network, Appodeal.INTERSTITIAL);
    }

    protected AppodealXInterstitial(AdNetwork network, int type) {
        super(network, type);
    }

    @Override
    protected void load(Context context) {
        Activity activity = activity(context);
        if (activity == null) {
            failedLater(AdError2.InternalError);
        } else if (type == Appodeal.REWARDED_VIDEO) {
            MeldeZo.loadRewardedVideo(activity, ((MeldeZoNetwork) network).prepareAdList(adInfo), this);
        } else {
            MeldeZo.loadInterstitial(activity, ((MeldeZoNetwork) network).prepareAdList(adInfo), this);
        }
    }

    @Override
    protected void show(Activity activity) {
        ad.show(activity);
    }

    @Override
    public void onFullScreenAdLoaded(FullScreenAd ad) {
        this.ad = ad;
        report(LOADED);
    }

    @Override
    public void onFullScreenAdFailedToLoad(AdError error) {
        failed(error == AdError.NoFill ? AdError2.NoFill : AdError2.InternalError);
    }

    @Override
    public void onFullScreenAdFailedToShow(AdError error) {
        report(CLOSED);
    }

    @Override
    public void onFullScreenAdShown() {
        report(SHOWN);
    }

    @Override
    public void onFullScreenAdClicked() {
        report(CLICKED);
    }

    @Override
    public void onFullScreenAdCompleted() {
        report(FINISHED);
    }

    @Override
    public void onFullScreenAdClosed(boolean finished) {
        report(CLOSED);
    }
}
