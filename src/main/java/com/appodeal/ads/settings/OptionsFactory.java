/*
 * Supplies the fallback placement: an empty object, so every getter returns its default.
 */
package com.appodeal.ads.settings;

import org.json.JSONObject;

public class OptionsFactory {

    /** The placement used when none is named: "default", no reward. */
    public static BannerSettings getDefault() {
        // A new object each call, so its show counter starts at zero.
        return new BannerSettings(new JSONObject());
    }
}
