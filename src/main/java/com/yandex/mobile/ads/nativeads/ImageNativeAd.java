/*
 * NativeGenericAd subtype that adds nothing; the ad's type, assets, binding and tracking all come
 * from the base class.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.impl.AdComponent;

public class ImageNativeAd extends NativeGenericAd {
    ImageNativeAd(final Context context, final AdComponent component, final AdInfoBinder binder,
                    final BitmapProvider bitmapProvider, final NativeAdRequestHandler handler) {
        super(context, component, binder, bitmapProvider, handler);
    }
}
