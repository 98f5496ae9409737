/*
 * Turns the "value" object of an image asset into an ImageValue with url, width, height and an
 * optional size type. parse delegates to the static parseImageValue, which other parsers call
 * directly.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

public final class ImageValueParser implements JsonParser {

    @NonNull
    @Override
    public Object parse(@NonNull final JSONObject json) throws
            JSONException, NativeAdParsingException {
        return parseImageValue(json);
    }

    @NonNull
    public static ImageValue parseImageValue(@NonNull final JSONObject json) throws
            JSONException, NativeAdParsingException {

        // A missing or null value raises NativeAdParsingException. A value that is not an object
        // fails later with JSONException from getJSONObject.
        if (!json.has("value") || json.isNull("value")) {
            throw new NativeAdParsingException("Native Ad json has not required attributes");
        }

        final ImageValue imageValue = new ImageValue();
        final JSONObject valueJson = json.getJSONObject("value");
        imageValue.setUrl(JsonUtils.getUrl(valueJson, "url"));
        // getInt throws JSONException when w or h is absent or cannot be read as a number.
        imageValue.setWidth(valueJson.getInt("w"));
        imageValue.setHeight(valueJson.getInt("h"));
        // optString yields an empty string for a missing key, so sizeType is set only when it is
        // present and non-empty.
        final String size = valueJson.optString("sizeType");
        if (!TextUtils.isEmpty(size)) {
            imageValue.setSizeType(size);
        }
        return imageValue;
    }

}
