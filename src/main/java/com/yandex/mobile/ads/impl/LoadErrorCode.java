package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.AdRequestError;

public final class LoadErrorCode {
    public static final AdRequestError INVALID_REQUEST = new AdRequestError(1, "Invalid request");
    public static final AdRequestError NETWORK_ERROR = new AdRequestError(2, "Network error");
    public static final AdRequestError NO_FILL = new AdRequestError(3, "Ad request completed successfully, but there are no ads available");
    public static final AdRequestError INVALID_RESULT = new AdRequestError(4, "Invalid ad response");

    private LoadErrorCode() {
    }
}
