/*
 * Reads an asset value as text or image content. An explicit JSON null in "value" produces IMAGE
 * content with no value. Anything else, an absent key included, is read as a string and returned
 * as TEXT content.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import com.yandex.mobile.ads.nativeads.AssetValue;
import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

public final class TextOrImageValueParser implements
        JsonParser {

    @NonNull
    @Override
    public Object parse(@NonNull final JSONObject json) throws JSONException, NativeAdParsingException {
        final String value;
        if (json.has("value") && json.isNull("value")) {
            return new TextContent(AssetValue.ValueType.IMAGE, null);
        } else {
            value = JsonUtils.getString(json, "value");
            return new TextContent(AssetValue.ValueType.TEXT, value);
        }
    }

}
