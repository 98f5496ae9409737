// Stand-in for the MoPub SDK (com.mopub): the interstitial behind a rewarded ad, with its ad report.
package com.mopub.mobileads;

public class ResponseBodyInterstitial {
    private final AdReport mAdReport = new AdReport();
}
