package com.appodeal.ads.mrec;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.PopupAd;
import com.appodeal.ads.networks.InMobiNetwork;

/** InMobi's MREC view. */
public class InMobiMrecAd extends PopupAd {

    public InMobiMrecAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((InMobiNetwork) network).loadBanner(this, context, Appodeal.MREC, index, priority);
    }
}
