/*
 * Loads the entry's "html" markup into an MRAID view as MraidBannerAd does, but extends VideoAd
 * and returns the banner type from its own getAdType.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.VideoAd;

import org.nexage.sourcekit.mraid.MRAIDView;

/** An MRAID banner: the entry's markup in an MRAID view. */
public class MraidBannerAdLoader extends VideoAd {

    public MraidBannerAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        // optString lets a missing "html" key pass without an exception.
        listen(new MRAIDView(context, adInfo.optString("html")), index, priority).load();
    }

    @Override
    public int getAdType() {
        return Appodeal.BANNER;
    }
}
