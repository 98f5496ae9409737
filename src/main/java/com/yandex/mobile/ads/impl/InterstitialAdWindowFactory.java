/*
 * Builds an InterstitialAdWindow from the extras of the launch intent. The response and the
 * open-links-in-app flag are read by two helpers that swallow errors. The result receiver is
 * wrapped in a ReceiverClickContext, and null is returned instead of a window when the response is
 * missing or its HTML body is empty.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.RelativeLayout;

/**
 * Builds the interstitial handler from the extras that InterstitialController.d() puts in the launch intent.
 */
public final class InterstitialAdWindowFactory implements AdWindowFactory {
    @Override
    @Nullable
    public final AdWindow a(@NonNull final Context context,
                     @NonNull final RelativeLayout layout,
                     @Nullable final ResultReceiver resultReceiver,
                     @NonNull final AdWindowHost listener,
                     @NonNull final Intent intent,
                     @NonNull final Window window) {

        final AdResponse<String> response = a(intent);
        final String htmlBody;
        if (response == null) {
            htmlBody = null;
        } else {
            htmlBody = response.getData();
        }

        final AdWindow handler;
        // TextUtils.isEmpty covers both a missing response and an empty body, so no window is ever
        // built without HTML.
        if (TextUtils.isEmpty(htmlBody)) {
            handler = null;
        } else {
            final boolean shouldOpenLinksInApp = b(intent);
            final ReceiverClickContext launchContext =
                    new ReceiverClickContext(context, shouldOpenLinksInApp, resultReceiver);
            final InterstitialParams params = new InterstitialParams(response, htmlBody);
            handler = new InterstitialAdWindow(context, layout, launchContext, listener, window, params);
        }

        return handler;
    }

    @Nullable
    private static AdResponse<String> a(@NonNull final Intent intent) {
        AdResponse<String> response = null;
        // Any exception while reading the parcelable extra is swallowed and treated as no
        // response, which makes a() return null.
        try {
            response = intent.getParcelableExtra("extra_interstitial_response");
        } catch (final Exception ignored) {
        }
        return response;
    }

    private static boolean b(@NonNull final Intent intent) {
        boolean shouldOpenLinksInApp = false;
        // If reading the extra fails, the flag stays false, so links are not opened in the app.
        try {
            shouldOpenLinksInApp = intent.getBooleanExtra("extra_interstitial_isShouldOpenLinksInApp", false);
        } catch (final Exception ignored) {
        }
        return shouldOpenLinksInApp;
    }
}
