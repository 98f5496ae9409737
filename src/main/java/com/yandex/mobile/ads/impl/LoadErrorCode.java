/*
 * Shared AdRequestError constants that pair an error code with its message, so every part that
 * reports a failure hands out the same instances; NativeAdLoadController sends NO_FILL when no ads
 * could be built.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.AdRequestError;

public final class LoadErrorCode {
    public static final AdRequestError INVALID_REQUEST = new AdRequestError(AdRequestError.INVALID_REQUEST, "Invalid request");
    public static final AdRequestError NETWORK_ERROR = new AdRequestError(AdRequestError.NETWORK, "Network error");
    public static final AdRequestError NO_FILL = new AdRequestError(AdRequestError.NO_FILL, "Ad request completed successfully, but there are no ads available");
    public static final AdRequestError INVALID_RESULT = new AdRequestError(AdRequestError.INVALID_RESULT, "Invalid ad response");

    private LoadErrorCode() {
    }
}
