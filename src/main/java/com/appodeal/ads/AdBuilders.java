/*
 * Fluent helpers that collect options and forward them to SkippableVideoManager: CacheBuilder
 * feeds cache and ShowBuilder feeds showSkippableVideo. Each setter changes the builder and
 * returns it, so calls can be chained, and the final cache or show call uses whatever was set
 * last. Unless a setter changes them, the values are type "video", all cache flags false and the
 * default options placement.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.settings.BannerSettings;
import com.appodeal.ads.settings.OptionsFactory;

class AdBuilders {

    /**
     * Collects cache options and passes them to SkippableVideoManager.cache in argument order.
     */
    static class CacheBuilder {
        private final Context context;
        private String type = "video";
        private boolean rewarded = false;
        private boolean withSkip = false;
        private boolean forceNew = false;

        CacheBuilder(Context context) {
            this.context = context;
        }

        public void cache() {
            SkippableVideoManager.cache(context, type, rewarded, withSkip, forceNew);
        }

        public CacheBuilder debug() {
            // Runs the adapter registry's init with this builder's context when debug is called,
            // before cache is. It does not wait for cache.
            SkippableVideoManager.getAdapters().init(context);
            this.type = "debug_video";
            return this;
        }

        public CacheBuilder rewardedMode() {
            // Sets the fourth cache argument, withSkip, which cache hands to the ad request
            // builder when it goes to the network.
            this.withSkip = true;
            return this;
        }

        /**
         * Sets the fifth argument of SkippableVideoManager.cache.
         */
        public CacheBuilder skipMode() {
            // cache turns this flag into noCache on the new request, which in debug mode decides
            // whether the test controller is notified instead of the debug video being loaded.
            this.forceNew = true;
            return this;
        }
    }

    static class ShowBuilder {
        private final Activity activity;
        private BannerSettings placement = OptionsFactory.getDefault();
        private String adType = "video";

        ShowBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShowBuilder setPlacement(BannerSettings placement) {
            this.placement = placement;
            return this;
        }

        /**
         * Passes the fixed ad type "video" along. The result is false whenever showSkippableVideo
         * declines, and true once the show has been posted to the UI thread.
         */
        boolean show() {
            return SkippableVideoManager.showSkippableVideo(activity, placement, adType);
        }
    }
}
