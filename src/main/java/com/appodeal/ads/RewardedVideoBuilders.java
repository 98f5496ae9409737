/*
 * Two small builders that collect options and then call a RewardedVideoManager entry point.
 * ShowBuilder always uses the placement type "rewarded_video" and the default BannerSettings,
 * unless setAdParams replaces them, and show returns the manager's boolean result. CacheBuilder
 * holds the flags that start passes to cacheAd. It can switch the request type to the debug one,
 * mark a preload, or mark no-cache.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.settings.BannerSettings;
import com.appodeal.ads.settings.OptionsFactory;

class RewardedVideoBuilders {

    static class ShowBuilder {

        private final Activity activity;
        private String placementType = "rewarded_video";
        private BannerSettings adParams = OptionsFactory.getDefault();

        ShowBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * A null argument is stored as is. showRewardedVideo later reads its name, so a null here
         * ends up as a false result from show, through that method's catch.
         */
        public ShowBuilder setAdParams(BannerSettings adParams) {
            this.adParams = adParams;
            return this;
        }

        boolean show() {
            return RewardedVideoManager.showRewardedVideo(activity, adParams, placementType);
        }
    }

    static class CacheBuilder {

        private final Context context;
        private String type = "rewarded_video";
        private boolean isPrecache = false;
        private boolean isPreload = false;
        private boolean isNoCache = false;

        CacheBuilder(Context context) {
            this.context = context;
        }

        public void start() {
            RewardedVideoManager.cacheAd(context, type, isPrecache, isPreload, isNoCache);
        }

        public CacheBuilder enableDebug() {
            // Initializes the adapter registry first, which is a no-op once it is populated, so
            // the debug adapter can be found when the debug request returns.
            RewardedVideoManager.getAdapterList().init(context);
            this.type = "debug_rewarded_video";
            return this;
        }

        /**
         * Sets only isPreload, which cacheAd forwards to AdRequestEvent.Builder.setPreload. The
         * isPrecache field stays false.
         */
        public CacheBuilder enablePrecache() {
            this.isPreload = true;
            return this;
        }

        /**
         * cacheAd copies this flag onto the new request's noCache. A debug request with noCache
         * then stops once the waterfall is ready, provided a test controller exists.
         */
        public CacheBuilder enableNoCache() {
            this.isNoCache = true;
            return this;
        }

    }
}
