package com.yandex.mobile.ads.impl;

import android.net.Uri;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /** A required non-empty string. */
    public static String getString(final JSONObject json, final String key)
            throws JSONException, NativeAdParsingException {
        if (!json.has(key) || json.isNull(key) || json.getString(key).isEmpty()) {
            throw new NativeAdParsingException("Native Ad json has not required attributes: " + key);
        }
        return json.getString(key);
    }

    /** A required string that is a URL with a scheme. */
    public static String getUrl(final JSONObject json, final String key)
            throws JSONException, NativeAdParsingException {
        final String url = getString(json, key);
        if (Uri.parse(url).getScheme() == null) {
            throw new NativeAdParsingException("Native Ad json has invalid url: " + key);
        }
        return url;
    }

    private JsonUtils() {
    }
}
