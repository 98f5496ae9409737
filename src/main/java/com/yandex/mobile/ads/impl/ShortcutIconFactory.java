/*
 * Makes square image values for shortcut icons from a URL, both sides equal to the launcher's
 * large icon size.
 */
package com.yandex.mobile.ads.impl;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The image value of a shortcut icon, at the launcher's icon size.
 */
public final class ShortcutIconFactory {
    private final int size;

    public ShortcutIconFactory(final Context context) {
        // Read once at construction, in pixels; every image value from this factory uses it.
        size = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
    }

    public ImageValue createImageValue(final String url) {
        final ImageValue imageValue = new ImageValue();
        imageValue.setUrl(url);
        imageValue.setWidth(size);
        imageValue.setHeight(size);
        return imageValue;
    }
}
