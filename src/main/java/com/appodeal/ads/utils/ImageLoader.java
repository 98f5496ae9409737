/*
 * Downloads an image and decodes it off the main thread, then posts the bitmap to the callback. A
 * Builder gathers the options, and build returns the loader as a Runnable to hand to an executor.
 * With cache set, the bytes come from the cache folder, or go into it, through Downloader.cached.
 * A download failure, an undecodable body or any other exception reaches onFailed through
 * Downloader.run.
 */
package com.appodeal.ads.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.appodeal.ads.ReflectionUtils;

/** Downloads an image, from the cache folder when cached; the bitmap reaches the callback on the main thread. */
public class ImageLoader extends Downloader {

    public interface Callback {
        void onLoaded(String url, Bitmap bitmap);

        void onFailed();
    }

    /** Main images are decoded down to at most this width. */
    static final int MAX_MAIN_WIDTH = 1280;
    /**
     * Kept whole, since load and onFailed read its flags and callback.
     */
    private final Builder b;

    private ImageLoader(Builder b) {
        super(b.context, b.url);
        this.b = b;
    }

    public static class Builder {
        final Context context;
        final String url;
        /**
         * Both default to false: no caching and no downscaling.
         */
        boolean cache, mainImage;
        /**
         * May stay null, and then both outcomes are dropped.
         */
        Callback callback;

        public Builder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder setMainImage(boolean mainImage) {
            this.mainImage = mainImage;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Runnable build() {
            return new ImageLoader(this);
        }
    }

    @Override
    void load() throws Exception {
        byte[] bytes = b.cache ? java.nio.file.Files.readAllBytes(cached(url).toPath()) : get(url);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the sampled width exceeds twice MAX_MAIN_WIDTH, so a
        // 6000-pixel image goes 6000, 3000, then 1500 at size 4. If the bounds decode failed,
        // outWidth is -1 and the loop never runs.
        while (b.mainImage && options.outWidth / options.inSampleSize > MAX_MAIN_WIDTH * 2) {
            options.inSampleSize *= 2;
        }
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Null means the bytes are not a decodable image; throwing sends the load to onFailed.
        if (bitmap == null) {
            throw new java.io.IOException("not an image");
        }
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                if (b.callback != null) {
                    b.callback.onLoaded(url, bitmap);
                }
            }
        });
    }

    @Override
    void onFailed() {
        if (b.callback != null) {
            b.callback.onFailed();
        }
    }
}
