/*
 * Opens a URL in whatever activity handles ACTION_VIEW for it; a null URL, or one that no
 * installed app handles, is silently ignored.
 */
package com.yandex.mobile.ads.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL in the app that handles it, usually the browser.
 */
public final class UrlHandler {
    private final Context context;

    public UrlHandler(final Context context) {
        this.context = context;
    }

    public void handle(final String url) {
        if (url != null) {
            try {
                // NEW_TASK is needed because the stored Context may not be an Activity, and
                // starting an activity from one requires the flag.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (final ActivityNotFoundException e) {
                // nothing can open it
            }
        }
    }
}
