/*
 * Starts the Flurry session with the entry's data, then creates a Flurry banner for the unit id,
 * passes it through listen and loads it.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.networks.FlurryNetwork;
import com.flurry.android.ads.FlurryAdBanner;

/** Flurry's banner view. */
public class FlurryBannerAd extends BannerAd {

    public FlurryBannerAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((FlurryNetwork) network).startSession(context, adInfo);
        listen(new FlurryAdBanner(context, getUnitId()), index, priority).load();
    }
}
