package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialAd2;
import com.appodeal.ads.networks.FlurryNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.flurry.android.ads.FlurryAdBanner;

/** Flurry's banner view for the entry's "ad_unit_id". */
public class FlurryBannerAd extends InterstitialAd2 {

    public FlurryBannerAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((FlurryNetwork) network).startSession(context, adInfo);
        FlurryAdBanner view = new FlurryAdBanner(context, adInfo.optString("ad_unit_id"));
        view.setListener(SdkAdEvents.of(this, Appodeal.BANNER, index, priority, view, null));
        view.load();
    }
}
