/*
 * Two builders collect banner display settings and hand them to BannerManager.show in a single
 * call. BannerShowBuilder starts from an Activity and a BannerSettings object, and its show
 * returns BannerManager's boolean result. BannerBuilder starts from a Context, adds full-width and
 * smart-banner flags, and returns nothing. Each setter changes the builder and returns it so calls
 * can be chained. Nothing reaches BannerManager until show runs, so all setters must be called
 * before it.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.settings.BannerSettings;
import com.appodeal.ads.settings.OptionsFactory;

class BannerFactory {

    static class BannerShowBuilder {
        private final Activity activity;
        /**
         * No method of this builder changes placement, so show always passes "banner_320".
         */
        private String placement = "banner_320";
        private BannerManager.BannerPosition position = BannerManager.BannerPosition.BOTTOM;
        private boolean precache = false;
        /**
         * The default options are fetched once, when the builder is created; withOptions stores
         * whatever it is given in their place.
         */
        private BannerSettings options = OptionsFactory.getDefault();

        BannerShowBuilder(Activity activity) {
            this.activity = activity;
        }

        public BannerShowBuilder withOptions(BannerSettings options) {
            this.options = options;
            return this;
        }

        public BannerShowBuilder withPosition(BannerManager.BannerPosition position) {
            this.position = position;
            return this;
        }

        boolean show() {
            return BannerManager.show(activity, options, placement, position, precache);
        }

        /**
         * The precache flag only ever goes from false to true; no method here sets it back.
         */
        public BannerShowBuilder enablePrecache() {
            precache = true;
            return this;
        }
    }

    static class BannerBuilder {
        private final Context context;
        private String placement = "banner_320";
        private BannerManager.BannerPosition position = BannerManager.BannerPosition.BOTTOM;
        private boolean precache = false;
        private boolean fullWidth = false;
        private boolean smartBanners = false;

        BannerBuilder(Context context) {
            this.context = context;
        }

        BannerBuilder withPosition(BannerManager.BannerPosition position) {
            this.position = position;
            return this;
        }

        /**
         * Unlike BannerShowBuilder.show, this show discards any result, so the caller cannot tell
         * whether the banner was shown.
         */
        public void show() {
            BannerManager.show(context, placement, precache, position, fullWidth, smartBanners);
        }

        /**
         * The debug setup in BannerManager runs at once, inside this call, even if show is never
         * called; only the placement switch waits for show.
         */
        public BannerBuilder enableDebug() {
            BannerManager.getInstance().initDebug(context);
            this.placement = "debug_banner_320";
            return this;
        }

        public BannerBuilder enablePrecache() {
            precache = true;
            return this;
        }

        public BannerBuilder enableFullWidth() {
            fullWidth = true;
            return this;
        }

        public BannerBuilder enableSmartBanners() {
            smartBanners = true;
            return this;
        }
    }
}
