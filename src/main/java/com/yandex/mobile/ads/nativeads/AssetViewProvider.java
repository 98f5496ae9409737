/*
 * Looks up the app's views by asset name, and hands out the one matcher and the one bitmap
 * provider that every asset shares.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.impl.Asset;
import com.yandex.mobile.ads.impl.AssetValueMatcher;

import java.util.Map;

/**
 * The app's views for an ad, by asset name.
 */
public final class AssetViewProvider {
    private final Map<String, View> views;
    private final BitmapProvider bitmapProvider;
    private final AssetValueMatcher matcher;

    AssetViewProvider(final Map<String, View> views, final BitmapProvider bitmapProvider) {
        this.views = views;
        this.bitmapProvider = bitmapProvider;
        matcher = new AssetValueMatcher(bitmapProvider);
    }

    public View getView(final String name) {
        // Returns null when no view is registered under that name, and AdInfoBinder then skips
        // that asset.
        return views.get(name);
    }

    public View getView(final Asset asset) {
        return getView(asset.getName());
    }

    public AssetValueMatcher getMatcher(final Asset asset) {
        // Every asset gets the same matcher, the one built in the constructor.
        return matcher;
    }

    public BitmapProvider getBitmapProvider() {
        return bitmapProvider;
    }
}
