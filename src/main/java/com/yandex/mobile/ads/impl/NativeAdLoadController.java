/*
 * Builds native ads from a parsed answer: loadAd wraps the answer in NativeAdData, fetches every
 * image its components name, stores the bitmaps by URL, and only once the images arrive builds the
 * ads and reports through the callback.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.yandex.mobile.ads.nativeads.BitmapProvider;
import com.yandex.mobile.ads.nativeads.NativeAdCollection;
import com.yandex.mobile.ads.nativeads.NativeAdComponentFactory;
import com.yandex.mobile.ads.nativeads.NativeAdData;
import com.yandex.mobile.ads.nativeads.NativeAdFactory;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads an answer's images, then builds its ads: one ad alone, several as a collection.
 */
public final class NativeAdLoadController {

    /**
     * Per-load bitmap store keyed by image URL; ads look up their images through it, and a URL
     * that was not loaded gives null.
     */
    static final class Bitmaps implements BitmapProvider {
        private final Map<String, Bitmap> bitmaps = new HashMap<>();

        @Override
        public Bitmap getBitmap(final ImageValue imageValue) {
            return bitmaps.get(imageValue.getUrl());
        }

        @Override
        public void onImagesLoaded(final Map<String, Bitmap> imagesMap) {
            // Later maps add to earlier ones; an entry with the same URL replaces the older
            // bitmap.
            bitmaps.putAll(imagesMap);
        }
    }

    private final AdRequestSpec spec;
    private final NativeImageLoader imageLoader;

    public NativeAdLoadController(final Context context, final AdRequestSpec spec,
                                  final NativeAdLoaderConfiguration configuration) {
        this.spec = spec;
        imageLoader = new NativeImageLoader(context);
    }

    public void loadAd(final Context context, final AdRequest2<AdResponse2> response,
                       final NativeAdComponentFactory componentFactory, final NativeAdLoadCallback callback) {
        final NativeAdData adData = new NativeAdData(response.getData(), response, spec);
        // A fresh store for each load, so bitmaps from different answers never mix.
        final Bitmaps bitmaps = new Bitmaps();
        imageLoader.loadImages(imageLoader.collectImageValues(response.getData().getComponents()), images -> {
            bitmaps.onImagesLoaded(images);
            final NativeAdCollection ads = NativeAdFactory.createAdsBundle(context, adData, bitmaps, componentFactory);
            // Example: three built ads go out as one collection, a single ad goes out alone, and
            // none reports NO_FILL instead of success.
            if (ads.getNativeAds().isEmpty()) {
                callback.onAdFailedToLoad(LoadErrorCode.NO_FILL);
            } else if (ads.getNativeAds().size() == 1) {
                callback.onAdLoaded(ads.getNativeAds().get(0));
            } else {
                callback.onAdLoaded(ads);
            }
        });
    }
}
