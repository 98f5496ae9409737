/*
 * Wraps one bid response and fires its fill, impression, click and finish URLs through HttpTools.
 * Each fire carries its own error code, and a failure sends that code to the response's error URL.
 */
package com.meldezo.sdk;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.meldezo.sdk.utils.HttpTools;

/**
 * Fires the tracking URLs of one bid response. A failed fire is reported to the error URL with
 * its code, which is added as the "code" query parameter.
 */
class EventTracker {

    private final Response response;

    EventTracker(@NonNull Response response) {
        this.response = response;
    }

    void onFill() {
        fire(response.getFillUrl(), Response.ERROR_FILL_REQUEST_ERROR);
    }

    void onImpression() {
        fire(response.getImpressionUrl(), Response.ERROR_IMPRESSION_REQUEST_ERROR);
    }

    void onClick() {
        fire(response.getClickUrl(), Response.ERROR_CLICK_REQUEST_ERROR);
    }

    void onFinish() {
        fire(response.getFinishUrl(), Response.ERROR_FINISH_REQUEST_ERROR);
    }

    void onError(String code) {
        String url = response.getErrorUrl();
        if (url != null) {
            // Added through Uri so the code is encoded: "e?x=1" with code C gives "e?x=1&code=C".
            url = Uri.parse(url).buildUpon().appendQueryParameter("code", code).build().toString();
        }
        // The report's own result is ignored, so a failed report never starts another.
        HttpTools.fireUrl(url, success -> { });
    }

    String getWinnerIdFromResponse() {
        return response.getWinnerId();
    }

    String getDisplayManagerNameFromResponse() {
        return response.getDisplayManagerName();
    }

    private void fire(String url, final String errorCode) {
        HttpTools.fireUrl(url, success -> {
            if (!success) onError(errorCode);
        });
    }
}
