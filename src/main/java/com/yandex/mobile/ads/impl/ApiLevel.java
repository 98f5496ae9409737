/*
 * True when the device's SDK_INT is at least api: atLeast(21) on level 23 gives true.
 */
package com.yandex.mobile.ads.impl;

import android.os.Build;

public final class ApiLevel {
    public static boolean atLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }
}
