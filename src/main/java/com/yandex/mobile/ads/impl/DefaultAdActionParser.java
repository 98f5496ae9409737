/*
 * Builds a DeeplinkAction from JSON. The type and fallbackUrl come through JsonUtils, and each
 * object in the optional preferredPackages array becomes a PreferredPackage through the static
 * PreferredPackageParser.parse.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yandex.mobile.ads.nativeads.NativeAdParsingException;

/**
 * Parses a native action with its fallback url and preferred packages from ad response JSON.
 */
public final class DefaultAdActionParser implements AdActionParser {

    @NonNull
    private final PreferredPackageParserHolder packageParserHolder;

    public DefaultAdActionParser() {
        packageParserHolder = new PreferredPackageParserHolder();
    }

    @NonNull
    @Override
    public AdAction parse(@NonNull final JSONObject jsonAction)
            throws JSONException, NativeAdParsingException {
        final String type = JsonUtils.getString(jsonAction, "type");
        final String fallbackUrl = JsonUtils.getUrl(jsonAction, "fallbackUrl");
        // A missing or non-array preferredPackages leaves the package list empty instead of
        // failing the parse.
        final JSONArray preferredPackages = jsonAction.optJSONArray("preferredPackages");
        final List<PreferredPackage> packageVOs = new ArrayList<>();
        if (preferredPackages != null) {
            JSONObject jsonPackage;
            for (int i = 0; i < preferredPackages.length(); i++) {
                // Entries that are not objects are skipped and order is kept, so [pkgA, 5, pkgB]
                // gives [A, B]. An exception from any single package parse aborts the whole
                // action.
                jsonPackage = preferredPackages.optJSONObject(i);
                if (jsonPackage != null) {
                    packageVOs.add(PreferredPackageParser.parse(jsonPackage));
                }
            }
        }

        // The result is always a DeeplinkAction, whatever the type string holds.
        return new DeeplinkAction(type, fallbackUrl, packageVOs);
    }

}
