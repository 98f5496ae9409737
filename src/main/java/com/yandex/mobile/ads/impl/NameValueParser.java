/*
 * Reads a name/value pair and returns the value string. The value is reformatted with
 * ReviewCountFormatter when the name is "review_count".
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

public final class NameValueParser implements
        JsonParser {

    @NonNull
    private final ReviewCountFormatter reviewCountFormatter;

    public NameValueParser() {
        reviewCountFormatter = new ReviewCountFormatter();
    }

    @NonNull
    @Override
    public Object parse(@NonNull final JSONObject json) throws JSONException, NativeAdParsingException {
        final String name = JsonUtils.getString(json, "name");
        final String value = JsonUtils.getString(json, "value");
        // For example, name review_count with value "12345" becomes "12 345", and a non-numeric
        // count throws NativeAdParsingException. Any other name returns the value as read.
        return "review_count".equals(name) ? reviewCountFormatter.format(value) : value;
    }

}
