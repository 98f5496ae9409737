// Stand-in for the MoPub SDK (com.mopub): a playable rewarded ad's custom event.
package com.mopub.mobileads;

public class MoPubRewardedPlayable {
    private ResponseBodyInterstitial mRewardedMraidInterstitial;
}
