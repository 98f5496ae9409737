/*
 * Forwards two calls from other classes: load passes a banner request to BannerManager with its
 * stored position, and onCacheBlocked reports a failed interstitial load.
 */
package com.appodeal.ads;

import android.content.Context;

/** The skippable video's blocked-cache report, and the load of Banners. */
class AdController {

    static void load(Context context, String type, boolean precache, boolean smartBanners, boolean tabletBanners) {
        BannerManager.show(context, type, precache, BannerManager.position, tabletBanners, smartBanners);
    }

    /** Ads are disabled: the cache is reported failed. */
    static void onCacheBlocked() {
        InterstitialController.notifyFailedToLoad();
    }
}
