/*
 * Builds a VIEW intent for a preferred package's URL, limited to that package so no other app
 * receives it, carrying the package's extras as strings.
 */
package com.yandex.mobile.ads.impl;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * The intent that opens a preferred package's URL in that package.
 */
public final class PackageIntentFactory {

    public static Intent createIntent(final PreferredPackage preferredPackage) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(preferredPackage.getUrl()));
        intent.setPackage(preferredPackage.getPackageName());
        if (preferredPackage.getExtras() != null) {
            for (final Map.Entry<String, Object> extra : preferredPackage.getExtras().entrySet()) {
                // String.valueOf turns every value into text: 42 becomes "42", and a null value
                // becomes "null".
                intent.putExtra(extra.getKey(), String.valueOf(extra.getValue()));
            }
        }
        return intent;
    }
}
