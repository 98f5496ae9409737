/*
 * A loaded native ad that owns one NativeAdController for its whole life. bindNativeAd first fills
 * the views through AdInfoBinder, then validates and tracks through NativeAdRequestHandler. The
 * controller is passed as both the click target and the impression listener.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.impl.AdComponent;
import com.yandex.mobile.ads.impl.Asset;
import com.yandex.mobile.ads.impl.TextContent;
import com.yandex.mobile.ads.impl.ValidationResult;

import java.util.Map;

/**
 * A loaded native ad: its type and assets, bound by the app to its own views.
 */
public class NativeGenericAd implements NativeAdWrapper {
    private final Context context;
    private final AdComponent component;
    private final AdInfoBinder binder;
    private final BitmapProvider bitmapProvider;
    private final NativeAdRequestHandler handler;
    private final NativeAdController controller;

    NativeGenericAd(final Context context, final AdComponent component, final AdInfoBinder binder,
                    final BitmapProvider bitmapProvider, final NativeAdRequestHandler handler) {
        this.context = context;
        this.component = component;
        this.binder = binder;
        this.bitmapProvider = bitmapProvider;
        this.handler = handler;
        // Made here and given the ad's link, so each ad has one controller where its clicks,
        // events and impression all meet.
        controller = new NativeAdController(context);
        controller.setNativeAd(component.getLink());
    }

    public NativeAdType getAdType() {
        return component.getType();
    }

    /**
     * Builds a new object on every call. A later asset with the same name overwrites an earlier
     * one, and each TextContent value is handed to setWrapper in order.
     */
    public NativeAdAssets getAdAssets() {
        final NativeAdAssetsImpl assets = new NativeAdAssetsImpl();
        for (final Asset asset : component.getAssets()) {
            assets.put(asset.getName(), asset.getValue());
            if (asset.getValue() instanceof TextContent) {
                assets.setWrapper((TextContent) asset.getValue());
            }
        }
        return assets;
    }

    public void setAdEventListener(final NativeAdEventListener listener) {
        // The listener is stored on the controller, the same object that bindNativeAd hands to the
        // click and impression paths.
        controller.setEventListener(listener);
    }

    /**
     * Shows the assets in the views given by asset name, makes them clickable and checks that the
     * required ones are shown; a successful check counts the impression.
     */
    public ValidationResult bindNativeAd(final Map<String, View> views) {
        // Makes a new provider on every call. The binder runs first so that validation checks
        // views that already hold content.
        final AssetViewProvider viewProvider = new AssetViewProvider(views, bitmapProvider);
        binder.bind(viewProvider, controller);
        return handler.bind(context, viewProvider, controller);
    }
}
