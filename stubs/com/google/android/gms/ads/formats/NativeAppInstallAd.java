// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a native ad and its assets.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdRequest;

import standin.NativeAssets;

public class NativeAppInstallAd extends NativeAssets {
    public NativeAppInstallAd(String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(AdRequest request) {
        AdRequest.lastLoaded = request;
        load();
    }
}
