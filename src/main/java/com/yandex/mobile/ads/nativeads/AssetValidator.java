/*
 * Checks the views of a provider: setViewProvider supplies them and validate returns the result.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.ValidationResult;

interface AssetValidator {
    void setViewProvider(AssetViewProvider viewProvider);

    ValidationResult validate();

    boolean hasMissingView();
}
