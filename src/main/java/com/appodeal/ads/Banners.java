/*
 * Two small builders collect banner options and hand them to the ad layer. One is tied to an
 * Activity and shows a banner through AdManager with the chosen settings. The other is tied to a
 * Context and loads a banner through AdController with size flags.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.settings.BannerSettings;
import com.appodeal.ads.settings.OptionsFactory;

class Banners {
    static class ActivityBannerBuilder {

        private final Activity activity;
        private String adType = "banner";
        /**
         * Settings start from OptionsFactory's default, so show works even if setSettings is never
         * called.
         */
        private BannerSettings settings = OptionsFactory.getDefault();


        ActivityBannerBuilder(Activity activity_) {
            activity = activity_;
        }

        public ActivityBannerBuilder setSettings(BannerSettings bannerSettings_) {
            settings = bannerSettings_;
            return this;
        }

        boolean show() {
            return AdManager.show(activity, settings, adType);
        }

    }

    //banner
    static class ContextBannerBuilder {
        private final Context context;
        private String adType = "banner";
        private boolean precache = false;
        private boolean smartBanners = false;
        private boolean tabletBanners = false;


        ContextBannerBuilder(Context context_) {
            context = context_;
        }

        public void load() {
            AdController.load(context, adType, precache, smartBanners, tabletBanners);
        }

        /**
         * Debug mode is initialised on the AdManager singleton before the type switches, so a
         * later load passes "debug" instead of "banner".
         */
        public ContextBannerBuilder enableDebug() {
            AdManager.getInstance().initDebug(context);
            adType = "debug";
            return this;
        }

        /**
         * Each flag only turns on and returns the builder, so calls can be chained before load.
         */
        public ContextBannerBuilder enableSmartBanners() {
            smartBanners = true;
            return this;
        }

        public ContextBannerBuilder enableTabletBanners() {
            tabletBanners = true;
            return this;
        }
    }
}
