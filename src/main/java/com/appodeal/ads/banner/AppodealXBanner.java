/*
 * Answers every load with a failure to the banner manager, for the same index and priority,
 * without contacting any network.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.BannerManager;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.BannerAd;
import com.appodeal.ads.ReflectionUtils;

/** MeldeZo has no banner: every load answers no fill. */
public class AppodealXBanner extends BannerAd {

    public AppodealXBanner(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, final int index, final int priority) {
        this.context = context;
        // The failure is posted as a Runnable rather than reported inline; index and priority are
        // final so the Runnable can capture them.
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().onFailedToLoad(index, priority, AppodealXBanner.this);
            }
        });
    }
}
