/*
 * Two fluent builders collect MREC options and then hand them to MrecDisplay's static entry
 * points. The Context builder loads an ad via loadMrec, while the Activity builder shows one via
 * showMrec with banner settings. Flag setters only turn options on and return the builder for
 * chaining.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.settings.BannerSettings;
import com.appodeal.ads.settings.OptionsFactory;

class MrecFactory {
    static class ContextMrecBuilder {
        private final Context context;
        private String type = "banner_mrec";
        private boolean precache = false;
        private boolean cacheOnly = false;
        private boolean autoShow = false;

        ContextMrecBuilder(Context context) {
            this.context = context;
        }

        public void load() {
            MrecDisplay.loadMrec(context, type, precache, cacheOnly, autoShow);
        }

        /**
         * Calls initDebug right away, not at load time, and switches the type that load will later
         * pass.
         */
        public ContextMrecBuilder debug() {
            MrecDisplay.getInstance().initDebug(context);
            type = "debug_mrec";
            return this;
        }

        public ContextMrecBuilder withPrecache() {
            precache = true;
            return this;
        }

        public ContextMrecBuilder withCacheOnly() {
            cacheOnly = true;
            return this;
        }

        public ContextMrecBuilder withAutoShow() {
            autoShow = true;
            return this;
        }
    }

    static class ActivityMrecBuilder {
        private final Activity activity;
        /**
         * This builder has no debug method, so the type sent to showMrec is always banner_mrec.
         */
        private String type = "banner_mrec";
        private boolean precache = false;
        /**
         * Defaults are fetched per builder at construction; setSettings replaces them and passes
         * null on unchecked.
         */
        private BannerSettings settings = OptionsFactory.getDefault();

        ActivityMrecBuilder(Activity activity) {
            this.activity = activity;
        }

        public ActivityMrecBuilder setSettings(BannerSettings settings) {
            this.settings = settings;
            return this;
        }

        boolean show() {
            return MrecDisplay.showMrec(activity, type, precache, settings);
        }

        public ActivityMrecBuilder withPrecache() {
            precache = true;
            return this;
        }
    }
}
