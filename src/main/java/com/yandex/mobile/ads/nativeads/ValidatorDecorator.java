/*
 * AssetValidator that forwards each call unchanged to the NativeAdAssetValidator it wraps, so
 * results and the view provider pass straight through.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.ValidationResult;

/**
 * The validator an ad's request handler checks its views with.
 */
final class ValidatorDecorator implements AssetValidator {
    private final NativeAdAssetValidator validator;

    ValidatorDecorator(final NativeAdAssetValidator validator) {
        this.validator = validator;
    }

    @Override
    public void setViewProvider(final AssetViewProvider viewProvider) {
        validator.setViewProvider(viewProvider);
    }

    @Override
    public ValidationResult validate() {
        return validator.validate();
    }

    @Override
    public boolean hasMissingView() {
        return validator.hasMissingView();
    }
}
