/*
 * Callback that receives the loaded bitmaps in one map, keyed by string.
 */
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

import java.util.Map;

public interface ImageLoadCallback {
    void onImagesLoaded(Map<String, Bitmap> imagesMap);
}
