package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Contains methods for resolving preferred app package and intent.
 */
final class PreferredIntentResolver {

    @NonNull
    private final PackageChecker packageChecker;

    @NonNull
    private final PackageIntentFactory intentFactory;

    PreferredIntentResolver(@NonNull final Context context) {
        packageChecker = new PackageChecker(context);
        intentFactory = new PackageIntentFactory();
    }

    /**
     * @param packages List of package name template.
     * @return first resolvable though specified package template or null if there are none.
     */
    @Nullable
    final Intent resolve(@NonNull final List<PreferredPackage> packages) {
        Intent intent;
        for (final PreferredPackage packageName : packages) {
            intent = PackageIntentFactory.createIntent(packageName);
            if (packageChecker.canResolveIntent(intent)) {
                return intent;
            }
        }
        return null;
    }

}
