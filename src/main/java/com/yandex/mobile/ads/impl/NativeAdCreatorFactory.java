/*
 * Hands a loaded answer to a NativeAdLoader together with a fresh NativeAdComponentFactory; calls
 * must run create, then attach, then handle, because handle uses the loader that attach stores.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.yandex.mobile.ads.nativeads.NativeAdComponentFactory;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;

/**
 * Turns a loaded answer into native ads through its loader.
 */
public final class NativeAdCreatorFactory {
    private NativeAdLoader loader;

    /**
     * The response argument is not read; each call returns a new factory with no loader yet.
     */
    public static NativeAdCreatorFactory create(final AdRequest2<AdResponse2> response) {
        return new NativeAdCreatorFactory();
    }

    public NativeAdCreatorFactory attach(final NativeAdLoader loader) {
        this.loader = loader;
        return this;
    }

    public void handle(final Context context, final AdRequest2<AdResponse2> response) {
        loader.loadWithRequest(response, new NativeAdComponentFactory());
    }
}
