/*
 * Decides whether the views bound to an ad's required assets are usable, returning a
 * ValidationResult code plus the name of the asset that failed. Each check walks the asset list
 * through checkAssets, which needs a view provider set by setViewProvider and, while the
 * ViewabilityPolicy is enabled, a non-null asset list. When the policy is disabled every check
 * passes. The failed-asset name is state shared across calls.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.View;

import com.yandex.mobile.ads.impl.Asset;
import com.yandex.mobile.ads.impl.AssetValueMatcher;
import com.yandex.mobile.ads.impl.ValidationResult;
import com.yandex.mobile.ads.impl.ValidationResult.Code;
import com.yandex.mobile.ads.impl.ViewUtils;

import java.util.List;

/**
 * Validates the required assets of an ad against the views bound to them.
 */
class NativeAdAssetValidator implements AssetValidator {

    @NonNull
    final ViewabilityPolicy policy;

    @Nullable
    private final List<Asset> assets;

    /**
     * Set by hasInvisibleAsset and hasInconsistentValue and not reset between calls.
     */
    private String failedAssetName;

    @Nullable
    private AssetViewProvider viewProvider;

    /**
     * @param assets Preliminary assets list
     */
    NativeAdAssetValidator(@Nullable final List<Asset> assets, @NonNull final ViewabilityPolicy policy) {
        this.assets = assets;
        this.policy = policy;
    }

    @Override
    public void setViewProvider(final AssetViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public ValidationResult validate() {
        // The visibility check applies only when at least one asset is required; a null list
        // counts as having none.
        boolean hasRequired = false;
        if (assets != null) {
            for (final Asset asset : assets) {
                if (asset.isRequired()) {
                    hasRequired = true;
                    break;
                }
            }
        }

        // Checks run in this order and the first failure decides the code. Example: assets null,
        // provider set, policy enabled. hasRequired is false, then hasInvisibleAsset returns true
        // because checkAssetsOf rejects the null list, giving REQUIRED_ASSET_CAN_NOT_BE_VISIBLE.
        // With the policy disabled the code is SUCCESS.
        Code code = Code.SUCCESS;
        if (hasRequired && hasNoFullyVisibleAsset()) {
            code = Code.NO_VISIBLE_REQUIRED_ASSETS;
        } else if (hasInvisibleAsset()) {
            code = Code.REQUIRED_ASSET_CAN_NOT_BE_VISIBLE;
        } else if (hasInconsistentValue()) {
            code = Code.INCONSISTENT_ASSET_VALUE;
        }
        // For NO_VISIBLE_REQUIRED_ASSETS the name is whatever an earlier check left, which is null
        // on the first call.
        return new ValidationResult(code, failedAssetName);
    }

    @VisibleForTesting
    public boolean hasNoFullyVisibleAsset() {
        // One required asset whose view passes ViewUtils.isVisible(view, 100) is enough, so this
        // returns true only when no such view exists or the check cannot run.
        return !checkAssets(new AssetCheck() {
            @Override
            public boolean check(@NonNull final List<Asset> assets) {
                boolean visible = false;
                for (final Asset asset : assets) {
                    if (asset.isRequired()) {
                        final View view = viewProvider.getView(asset);
                        if (view != null && ViewUtils.isVisible(view, 100)) {
                            visible = true;
                            break;
                        }
                    }
                }
                return visible;
            }
        });
    }

    /**
     * Stops at the first required asset whose view is missing or not attached to a window and records
     * its name. Also true when the check cannot run.
     */
    @VisibleForTesting
    public boolean hasInvisibleAsset() {
        return !checkAssets(new AssetCheck() {
            @Override
            public boolean check(@NonNull final List<Asset> assets) {
                for (final Asset asset : assets) {
                    if (asset.isRequired()) {
                        final View view = viewProvider.getView(asset);
                        if (view != null && ViewUtils.isAttached(view)) {
                            // we need to continue checking asset list
                            continue;
                        }
                        failedAssetName = asset.getName();
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public boolean hasInconsistentValue() {
        return !checkAssets(new AssetCheck() {
            @Override
            public boolean check(@NonNull final List<Asset> assets) {
                // Fails on the first required asset that has no view or whose value does not match
                // its view, and records that asset's name.
                for (final Asset asset : assets) {
                    if (asset.isRequired()) {
                        final View view = viewProvider.getView(asset);
                        if (view != null && isAssetValueConsistent(asset, view)) {
                            // we need to continue checking asset list
                            continue;
                        }
                        failedAssetName = asset.getName();
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * False when the asset or its value is null or the provider has no matcher for it; otherwise
     * the matcher compares the view with the value.
     */
    @VisibleForTesting
    final boolean isAssetValueConsistent(@Nullable final Asset asset, @NonNull final View view) {
        if (asset != null) {
            final Object value = asset.getValue();
            if (value != null) {
                final AssetValueMatcher matcher = viewProvider.getMatcher(asset);
                //noinspection SimplifiableIfStatement
                if (matcher != null) {
                    return matcher.matches(view, value);
                }
            }
        }

        return false;
    }

    /**
     * Without a view provider every check counts as failed, so each has-method returns true.
     */
    private boolean checkAssets(@NonNull final AssetCheck assetCheck) {
        return viewProvider != null && checkAssetsOf(assetCheck, assets);
    }

    /**
     * Overridable hook. With the policy disabled the check is skipped and counts as passed, so
     * every has-method returns false.
     */
    protected boolean checkAssetsOf(@NonNull final AssetCheck assetCheck, @Nullable final List<Asset> assets) {
        if (this.policy.isEnabled()) {
            return assets != null && assetCheck.check(assets);
        } else {
            return true;
        }
    }

    /**
     * Returns true when a required asset has no view, or when the check cannot run; false when the
     * policy is disabled.
     */
    @Override
    public boolean hasMissingView() {
        return !checkAssets(new AssetCheck() {
            @Override
            public boolean check(@NonNull final List<Asset> assets) {
                for (final Asset asset : assets) {
                    if (asset.isRequired() && viewProvider.getView(asset) == null) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
