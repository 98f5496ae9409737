package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Provides methods to check resolvable activities as well as permissions.
 */
public final class PackageChecker {

    @NonNull
    private final String packageName;

    @NonNull
    private final PackageManager packageManager;

    public PackageChecker(@NonNull final Context context) {
        packageName = context.getPackageName();
        packageManager = context.getPackageManager();
    }

    /**
     * @param permission Permission to verify.
     * @return true if package has specified permission, false otherwise or if the check fails.
     */
    public final boolean hasPermission(@NonNull final String permission) {
        boolean hasPermission = false;
        try {
            // Any exception from the package manager counts as not granted, so callers get false
            // instead of an exception.
            hasPermission = packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
        } catch (final Exception e) {
            // ignored
        }
        return hasPermission;
    }

    /**
     * @param intent Intent to verify.
     * @return true if there are some activities resolvable intent, false otherwise.
     */
    public final boolean canResolveIntent(@NonNull final Intent intent) {
        // Flag 0 matches all activities, not only those in the default category. A null list
        // counts as unresolvable.
        final List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent,
                0);
        return (resolveInfoList != null) && !resolveInfoList.isEmpty();
    }

}
