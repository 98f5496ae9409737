/*
 * Extends NativeAdAssets with an optional TextContentWrapper that takes part in equality and
 * hashing.
 */
package com.yandex.mobile.ads.nativeads;

import android.support.annotation.Nullable;

import com.yandex.mobile.ads.impl.TextContent;

/**
 * Native ad assets with an optional wrapped text content.
 */
public final class NativeAdAssetsImpl extends NativeAdAssets {

    @Nullable
    private TextContentWrapper wrapper;

    NativeAdAssetsImpl() {
    }

    final void setWrapper(@Nullable final TextContent textContent) {
        // A null text content clears the wrapper instead of wrapping null.
        this.wrapper = textContent != null ? new TextContentWrapper(textContent) : null;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so a plain NativeAdAssets never equals this subclass.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final NativeAdAssetsImpl that = (NativeAdAssetsImpl) o;
        return wrapper != null ? wrapper.equals(that.wrapper) : that.wrapper == null;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // Mixes the wrapper hash, or 0 when absent, into the parent hash so that equal objects
        // hash alike.
        result = 31 * result + (wrapper != null ? wrapper.hashCode() : 0);
        return result;
    }
}
