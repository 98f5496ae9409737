package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Fetches images over HTTP off the main thread and answers on the main thread.
 */
public final class ImageLoader {

    public interface ImageLoadListener {
        void onError(ImageError imageError);

        void onSuccess(ImageResult imageResult);
    }

    public static final class ImageResult {
        private final Bitmap bitmap;

        ImageResult(final Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void load(final String url, final ImageLoadListener listener, final int maxHeight, final int maxWidth) {
        RawResponse.BACKGROUND.execute(() -> {
            try {
                final RawResponse response = RawResponse.fetch(url);
                if (response.code != 200) {
                    throw new IOException("HTTP " + response.code);
                }
                final Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                mainHandler.post(() -> listener.onSuccess(new ImageResult(bitmap)));
            } catch (final IOException | RuntimeException e) {
                mainHandler.post(() -> listener.onError(new ImageError(url + ": " + e.getMessage())));
            }
        });
    }
}
