// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a rewarded video, finished when played to the end.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.InterstitialAd;

/**
 * A class here; the SDK's RewardedVideoAd is an interface.
 */
public class RewardedVideoAd extends InterstitialAd {
    public RewardedVideoAd(String adUnitId) {
        super(adUnitId);
    }
}
