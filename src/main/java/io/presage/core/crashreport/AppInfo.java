/*
 * Holds the app's version name and package name for crash reports; Companion.fromContext builds it
 * once from a Context, and the getters only read it.
 */
package io.presage.core.crashreport;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class AppInfo {

    public static final Companion Companion = new Companion();

    private final String versionName;
    private final String packageName;

    public final String getVersionName() {
        return this.versionName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public AppInfo(String versionName, String packageName) {
        this.versionName = versionName;
        this.packageName = packageName;
    }

    public static final class Companion {
        private Companion() {
            // no public constructor
        }

        public static AppInfo fromContext(
                Context context
        ) {
            PackageInfo pInfo;
            // A failed package lookup is swallowed so the report can still be built, and the
            // version then falls back to the empty string.
            try {
                pInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(),
                        0
                );
            } catch (Exception ignored) {
                pInfo = null;
                // Suppress it
                ErrorSuppressor.ignore();
            }

            // The value stays empty both when the lookup failed and when the package declares no
            // version name.
            String versionName = "";

            if (pInfo != null) {
                String pVersionName = pInfo.versionName;
                if (pVersionName != null) {
                    versionName = pVersionName;
                }
            }

            String packageName = context.getPackageName();
            // Throws if the context yields a null package name, so an AppInfo built here never
            // holds null in that field.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                    packageName,
                    "context.packageName"
            );

            return new AppInfo(
                    versionName,
                    packageName
            );
        }
    }
}
