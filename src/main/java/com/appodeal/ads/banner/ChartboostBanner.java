/*
 * Serves a Chartboost interstitial from a BannerAd subclass: load registers callbacks for the
 * index and priority and caches an interstitial at this ad's location, and showAd shows the one
 * cached there.
 */
package com.appodeal.ads.banner;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.networks.ChartboostNetwork;
import com.chartboost.sdk.Chartboost;

/** Chartboost's interstitial at the entry's location; the delegate reports it to the banner manager. */
public class ChartboostBanner extends BannerAd {

    public ChartboostBanner(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((ChartboostNetwork) network).start(this, context).setInterstitialCallback(this, index, priority);
        Chartboost.cacheInterstitial(ChartboostNetwork.location(this));
    }

    @Override
    public void showAd(Activity activity, int index) {
        // Uses the same location as load; the activity and index are not used.
        Chartboost.showInterstitial(ChartboostNetwork.location(this));
    }
}
