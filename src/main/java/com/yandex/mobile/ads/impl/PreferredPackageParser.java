/*
 * Builds a PreferredPackage from a JSON object with a package name, a URL and optional extras.
 * DefaultAdActionParser calls the static parse once for each object entry of its array.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

final class PreferredPackageParser {

    @NonNull
    private final PreferredPackageHolder holder;

    PreferredPackageParser() {
        holder = new PreferredPackageHolder();
    }

    @NonNull
    static PreferredPackage parse(@NonNull final JSONObject jsonPackage)
            throws JSONException, NativeAdParsingException {
        final String packageName = JsonUtils.getString(jsonPackage, "package");
        final String url = JsonUtils.getUrl(jsonPackage, "url");

        Map<String, Object> extras = null;
        final JSONObject extrasJson = jsonPackage.optJSONObject("extras");
        // extras stays null unless "extras" is an object with at least one key.
        if ((extrasJson != null) && extrasJson.keys().hasNext()) {
            extras = new HashMap<>();
            final Iterator<String> keyIt = extrasJson.keys();
            String key;
            while (keyIt.hasNext()) {
                key = keyIt.next();
                // Null-valued keys are dropped, so {"a":1,"b":null} gives {a=1}, and {"b":null}
                // gives an empty map rather than null. Other values are stored exactly as get
                // returns them, so nested objects stay JSONObject.
                if (!extrasJson.isNull(key)) {
                    extras.put(key, extrasJson.get(key));
                }
            }
        }

        return new PreferredPackage(packageName, url, extras);
    }

}
