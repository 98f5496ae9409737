package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

/**
 * Containing methods required for parsing json into some object.
 *
 * @param <T> Type of parsing object.
 */
public interface JsonParser<T> {
    /**
     * Parses json into Java object.
     *
     * @param json Json representation.
     * @return Java object.
     * @throws JSONException if required parsing json fields either were not found or their
     *                       value is invalid.
     */
    @NonNull
    T parse(@NonNull JSONObject json) throws JSONException, NativeAdParsingException;
}
