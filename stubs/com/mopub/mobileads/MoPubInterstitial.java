// Stand-in for the MoPub SDK (com.mopub): a full-screen ad (interstitial or video) for an ad unit, shown through an inner view.
package com.mopub.mobileads;

import android.content.Context;

import standin.StandInAd;

public class MoPubInterstitial extends StandInAd {
    private final Context context;
    private MoPubView mInterstitialView;

    public MoPubInterstitial(Context context, String adUnitId) {
        super(adUnitId);
        this.context = context;
    }

    @Override
    protected void onLoad() {
        mInterstitialView = new MoPubView(context, id);
        mInterstitialView.mAdViewController = new AdReport();
    }
}
