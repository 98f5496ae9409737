/*
 * Runs the second half of binding: it points the validator at the bound views, validates them, and
 * passes the result to the event tracker, which decides on the impression.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.impl.ImpressionListener;
import com.yandex.mobile.ads.impl.ValidationResult;

/**
 * Checks the views an ad was bound to and tracks its impression.
 */
public final class NativeAdRequestHandler {
    private final ValidatorDecorator validator;
    private final AdEventTracker eventTracker;

    NativeAdRequestHandler(final NativeAdData adData, final ValidatorDecorator validator, final AssetsHolder assetsHolder,
                           final AdBindingInfo bindingInfo, final AdEventTracker eventTracker) {
        this.validator = validator;
        this.eventTracker = eventTracker;
    }

    ValidationResult bind(final Context context, final AssetViewProvider viewProvider, final ImpressionListener listener) {
        // The provider is set before validate so that the check sees the views just bound; the
        // result is returned as it is after tracking.
        validator.setViewProvider(viewProvider);
        final ValidationResult result = validator.validate();
        eventTracker.trackImpression(context, result, listener);
        return result;
    }
}
