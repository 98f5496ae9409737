/*
 * Returns the "value" string of an asset JSON object, as read by JsonUtils.getString, with no
 * further processing.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

public final class PlainValueParser implements JsonParser {

    @NonNull
    @Override
    public Object parse(@NonNull final JSONObject json) throws JSONException, NativeAdParsingException {
        return JsonUtils.getString(json, "value");
    }
}
