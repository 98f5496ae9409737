/*
 * Checks whether the app holds write access to external storage. When it does not, check only logs
 * which registered networks are affected; nothing is blocked here.
 */
package com.appodeal.ads.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.appodeal.ads.AdapterFactory;
import com.appodeal.ads.Appodeal;

/** Storage access, which the networks that cache video files need. */
public class AdapterChecker {

    public static boolean isAvailable(Context context) {
        // Also true when the process calling into this one holds the permission.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void check(Activity activity, AdapterFactory factory) {
        if (!isAvailable(activity)) {
            // The listed names are the keys of the factory's network map.
            Appodeal.log(String.format("WRITE_EXTERNAL_STORAGE is not granted: video ads of %s that need it are skipped", factory.getNetworks().keySet()));
        }
    }
}
