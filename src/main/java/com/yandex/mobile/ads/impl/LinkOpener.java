package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a clicked ad link in the browser and reports it: code 6 (opened) when links are meant to
 * open in the app, else 7 (left the application).
 */
public final class LinkOpener {
    private final Context a;

    public LinkOpener(Context context) {
        a = context;
    }

    public void open(String url, AdResponse<String> response, ClickContext clickContext) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (final Exception exception) {
            SdkLog.log("Failed to open " + url + ": " + exception);
            return;
        }
        clickContext.report(clickContext.shouldOpenLinksInApp() ? 6 : 7);
    }
}
