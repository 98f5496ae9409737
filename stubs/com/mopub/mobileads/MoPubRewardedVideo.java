// Stand-in for the MoPub SDK (com.mopub): a rewarded video for an ad unit, kept by the rewarded manager once loaded.
package com.mopub.mobileads;

import standin.StandInAd;

public class MoPubRewardedVideo extends StandInAd {
    private ResponseBodyInterstitial mRewardedVastVideoInterstitial;

    public MoPubRewardedVideo(String adUnitId) {
        super(adUnitId);
    }

    @Override
    protected void onLoad() {
        mRewardedVastVideoInterstitial = new ResponseBodyInterstitial();
        MoPubRewardedVideoManager.put(id, this);
    }
}
