/*
 * Applies the user's settings to InMobi, loads an InMobi banner for the entry's unit id, and after
 * load keeps the unit id read back from the view as the ad's params.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.networks.InMobiNetwork;
import com.inmobi.ads.InMobiBanner;

/** InMobi's banner view, its unit id the ad's params once loaded; also the base of its MREC. */
public class InMobiBannerAd extends BannerAd {

    /**
     * Set by load, read by markLoaded; null before the first load.
     */
    private InMobiBanner view;

    public InMobiBannerAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((InMobiNetwork) network).applyUserSettings(context);
        view = listen(new InMobiBanner(context, getUnitId()), index, priority);
        view.load();
    }

    @Override
    public void markLoaded() {
        setAdParams(((InMobiNetwork) network).extractBannerUnitId(view));
    }
}
