/*
 * Holds a PreferredPackageParser instance created at construction, and declares no methods.
 */
package com.yandex.mobile.ads.impl;

import android.support.annotation.NonNull;

final class PreferredPackageParserHolder {

    @NonNull
    private final PreferredPackageParser packageParser;

    PreferredPackageParserHolder() {
        packageParser = new PreferredPackageParser();
    }

}
