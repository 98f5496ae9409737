/*
 * Loads a MeldeZo full-screen ad for the entry's ad list and relays the SDK's listener calls to
 * one AdEvents; the ad delivered to onFullScreenAdLoaded is kept and shown by showAd, so showing
 * needs a completed load.
 */
package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdEvents;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.networks.MeldeZoNetwork;
import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAd;
import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.MeldeZo;

import java.util.List;

import org.json.JSONObject;

/** MeldeZo's full-screen ad, bid for with the network's ad list for the entry; also the base of its videos. */
public class AppodealXInterstitial extends Interstitial implements FullScreenAdListener {

    /**
     * Created by each load, before the SDK call, because every callback reports through it.
     */
    private AdEvents events;
    private FullScreenAd ad;

    public AppodealXInterstitial(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        events = new AdEvents(this, index, priority, null);
        // The context is used only if it is an Activity; otherwise the current activity is taken.
        Activity activity = context instanceof Activity ? (Activity) context : Appodeal.currentActivity;
        List<JSONObject> ads = ((MeldeZoNetwork) network).prepareAdList(adInfo);
        // Only the rewarded type takes the rewarded path; every other type loads as an
        // interstitial.
        if (getAdType() == Appodeal.REWARDED_VIDEO) {
            MeldeZo.loadRewardedVideo(activity, ads, this);
        } else {
            MeldeZo.loadInterstitial(activity, ads, this);
        }
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show(activity);
    }

    @Override
    public void onFullScreenAdLoaded(FullScreenAd ad) {
        this.ad = ad;
        events.onLoaded();
    }

    @Override
    public void onFullScreenAdFailedToLoad(AdError error) {
        events.onFailed();
    }

    /**
     * A failed show is reported as a close, the same as a real close.
     */
    @Override
    public void onFullScreenAdFailedToShow(AdError error) {
        events.onClosed();
    }

    @Override
    public void onFullScreenAdShown() {
        events.onShown();
    }

    @Override
    public void onFullScreenAdClicked() {
        events.onClicked();
    }

    @Override
    public void onFullScreenAdCompleted() {
        events.onFinished();
    }

    /**
     * The finished flag is not read; completion is reported separately by onFullScreenAdCompleted.
     */
    @Override
    public void onFullScreenAdClosed(boolean finished) {
        events.onClosed();
    }
}
