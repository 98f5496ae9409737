// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a banner or MREC view.
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInView;

public class AdView extends StandInView {
    public AdView(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(AdRequest request) {
        AdRequest.lastLoaded = request;
        load();
    }
}
