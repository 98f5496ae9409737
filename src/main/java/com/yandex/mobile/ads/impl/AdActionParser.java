/*
 * Turns one JSON action object into an AdAction, failing with JSONException or
 * NativeAdParsingException on bad input.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

import org.json.JSONException;
import org.json.JSONObject;

public interface AdActionParser {
    AdAction parse(JSONObject jsonAction) throws JSONException, NativeAdParsingException;
}
