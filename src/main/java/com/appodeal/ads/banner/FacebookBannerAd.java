/*
 * Creates a Facebook view for the entry's placement id, passes it through listen with the load's
 * index and priority, and loads it; FacebookMrecAd reuses this load.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerAd;
import com.facebook.ads.AdView;

/** Facebook's banner view for the entry's placement. */
public class FacebookBannerAd extends BannerAd {

    public FacebookBannerAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(new AdView(context, getUnitId()), index, priority).load();
    }
}
