/*
 * A process-wide singleton that reports the optional features the app can offer, with "shortcut"
 * the only one it can report. Support needs both launcher permissions, for installing and for
 * uninstalling shortcuts, checked through PackageChecker on the application context. The result is
 * computed on the first getFeatures call and cached.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether the shortcut feature is supported by checking available permissions.
 */
public final class ShortcutSupport {

    @Nullable
    private static volatile ShortcutSupport instance;

    private static final Object lock = new Object();

    @Nullable
    private String[] features;

    @NonNull
    private final PackageChecker packageChecker;

    private ShortcutSupport(@NonNull final Context context) {
        packageChecker = new PackageChecker(context);
    }

    @NonNull
    public static ShortcutSupport getInstance(@NonNull final Context context) {
        // The volatile field lets the unlocked read see a fully built instance, and the second
        // check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Only the application context is retained, whatever context the first caller
                    // passes; contexts from later callers are ignored.
                    instance = new ShortcutSupport(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * @return array of supported optional features, e.g. shortcut.
     */
    @NonNull
    public String[] getFeatures() {
        // Computed once, so permission changes after the first call are not seen. With either
        // permission missing the cached array is empty, and the uninstall check runs only when
        // install is granted.
        if (features == null) {
            final List<String> supportedFeatures = new ArrayList<>();

            boolean shortcutSupported = packageChecker.hasPermission
                    ("com.android.launcher.permission.INSTALL_SHORTCUT");
            shortcutSupported = shortcutSupported && packageChecker.hasPermission
                    ("com.android.launcher.permission.UNINSTALL_SHORTCUT");

            if (shortcutSupported) {
                supportedFeatures.add("shortcut");
            }

            features = supportedFeatures.toArray(new String[supportedFeatures.size()]);
        }
        return features;
    }

}
