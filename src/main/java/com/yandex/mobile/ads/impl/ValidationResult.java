/*
 * Result of view validation: one of four codes plus the asset name that goes with it, both set
 * once at construction.
 */
package com.yandex.mobile.ads.impl;

/**
 * Outcome of checking an ad's views, with the name of the asset that failed.
 */
public final class ValidationResult {

    public enum Code {
        SUCCESS, NO_VISIBLE_REQUIRED_ASSETS, REQUIRED_ASSET_CAN_NOT_BE_VISIBLE, INCONSISTENT_ASSET_VALUE
    }

    private final Code code;
    private final String assetName;

    public ValidationResult(final Code code, final String assetName) {
        this.code = code;
        this.assetName = assetName;
    }

    public Code getCode() {
        return code;
    }

    public String getAssetName() {
        return assetName;
    }
}
