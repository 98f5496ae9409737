/*
 * Loads the entry's "html" markup into an MRAID view passed through listen; AppNexusBanner and
 * InnerActiveBannerAd inherit this load unchanged.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerAd;

import org.nexage.sourcekit.mraid.MRAIDView;

/** An MRAID banner: the entry's markup in an MRAID view. */
public class MraidBannerAd extends BannerAd {

    public MraidBannerAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        // optString means a missing "html" key doesn't throw.
        listen(new MRAIDView(context, adInfo.optString("html")), index, priority).load();
    }
}
