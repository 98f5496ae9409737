/*
 * Loads an Amazon layout for the entry's slot and, once the ad is marked loaded, records a media
 * URL parsed from that layout's markup; the layout is kept between the two calls.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.amazon.device.ads.AdLayout;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.networks.AmazonNetwork;

/** Amazon's banner layout for the entry's slot. */
public class AmazonBanner extends BannerAd {

    public AmazonBanner(AdNetwork network) {
        super(network);
    }

    /**
     * Set by load and read by markLoaded, so markLoaded needs a load to have run first.
     */
    private AdLayout layout;

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        layout = listen(new AdLayout(context, getUnitId()), index, priority);
        layout.load();
    }

    /** The loaded ad's media URL, read from its markup. */
    @Override
    public void markLoaded() {
        setMediaUrl(ReflectionUtils.parseMediaUrl(((AmazonNetwork) network).getAdHtml(layout)));
    }
}
