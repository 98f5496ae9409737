/*
 * Wraps an image asset's "value" into an ImageAsset, and the key must be present. An explicit JSON
 * null gives an ImageAsset holding null. Any other value is parsed by the static
 * ImageValueParser.parseImageValue, which throws unless the value is an object with url, w and h.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

/**
 * Parser for image asset which contains {@link ImageValue} instance.
 */
public final class ImageAssetParser implements JsonParser {

    @NonNull
    private final ImageValueParser imageValueParser;

    public ImageAssetParser(@NonNull final ImageValueParser imageValueParser) {
        this.imageValueParser = imageValueParser;
    }

    @NonNull
    @Override
    public Object parse(@NonNull final JSONObject json) throws
            JSONException, NativeAdParsingException {

        if (!json.has("value")) {
            throw new NativeAdParsingException("Native Ad json has not required attributes");
        }
        ImageValue imageValue = null;
        if (!json.isNull("value")) {
            imageValue = ImageValueParser.parseImageValue(json);
        }
        return new ImageAsset(imageValue);
    }

}
