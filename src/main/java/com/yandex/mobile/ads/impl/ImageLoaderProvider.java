package com.yandex.mobile.ads.impl;

import android.content.Context;

public final class ImageLoaderProvider {
    private static final ImageLoaderProvider INSTANCE = new ImageLoaderProvider();
    private final ImageLoader imageLoader = new ImageLoader();

    public static ImageLoaderProvider getInstance(final Context context) {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
