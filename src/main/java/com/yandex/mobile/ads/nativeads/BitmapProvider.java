/*
 * Contract for looking up a decoded bitmap for an image value and for taking a finished batch of
 * bitmaps in a map with string keys.
 */
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.impl.ImageValue;

import java.util.Map;

public interface BitmapProvider {

    @Nullable
    Bitmap getBitmap(@NonNull ImageValue imageValue);

    void onImagesLoaded(@NonNull Map<String, Bitmap> imagesMap);

}
