/*
 * Fetches the bitmaps for a set of ImageValues and reports them in one callback as a map from URL
 * to bitmap. collectImageValues gathers the image values of ad components, and the set removes
 * duplicates. loadImages posts one load per value to the main thread and counts down by one as
 * each value succeeds, fails or is skipped for lack of heap. The callback fires when the count
 * reaches zero. The context is held weakly.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdComponent;
import com.yandex.mobile.ads.impl.Asset;
import com.yandex.mobile.ads.impl.AssetValueExtractor;
import com.yandex.mobile.ads.impl.Feedback;
import com.yandex.mobile.ads.impl.ImageError;
import com.yandex.mobile.ads.impl.ImageLoader;
import com.yandex.mobile.ads.impl.ImageLoaderProvider;
import com.yandex.mobile.ads.impl.ImageValue;
import com.yandex.mobile.ads.impl.Placeholder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class responsible for loading images for native ads.
 */
public final class NativeImageLoader {

    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Weak, so the loader does not keep the context alive; if it is cleared before loadImages, a
     * non-empty request does nothing and the callback is not called.
     */
    @NonNull
    private final WeakReference<Context> contextRef;

    @NonNull
    private final Placeholder cache;

    @NonNull
    private final AssetValueExtractor assetValueExtractor;

    /**
     * Constructor of the loader
     *
     * @param context the context
     */
    public NativeImageLoader(final Context context) {
        this.contextRef = new WeakReference<>(context);
        this.cache = new Placeholder();
        this.assetValueExtractor = new AssetValueExtractor(context);
    }

    /**
     * Method for batch image loading.
     *
     * @param imageValues  the set of image values to be loaded.
     * @param callback     the callback which will get results of the load.
     */
    public final void loadImages(@NonNull final Set<ImageValue> imageValues,
                                 @NonNull final ImageLoadCallback callback) {
        // An empty set completes at once, on the calling thread, with an empty map.
        if (imageValues.size() == 0) {
            callback.onImagesLoaded(Collections.emptyMap());
        } else {
            final Context context = contextRef.get();
            if (context != null) {
                final ImageLoader imageLoader = ImageLoaderProvider.getInstance(context).getImageLoader();

                // Starts at one count per value, and each path below lowers it by one.
                final AtomicInteger counter = new AtomicInteger(imageValues.size());
                // Keyed by URL, so two values that share a URL leave one bitmap; failed loads and
                // null bitmaps are simply absent.
                final Map<String, Bitmap> resultImages = new HashMap<>();

                for (final ImageValue imageValue : imageValues) {
                    final String url = imageValue.getUrl();
                    final int screenWidth = imageValue.getWidth();
                    final int screenHeight = imageValue.getHeight();

                    final Object[] logArgs = {url};
                    // Checked for each value against the heap at that moment; a value that does
                    // not fit is never requested.
                    boolean canLoad = checkMemory(imageValue.getWidth(), imageValue.getHeight());
                    if (canLoad) {
                        final ImageLoader.ImageLoadListener loadListener = new ImageLoader.ImageLoadListener() {
                            @Override
                            public void onError(@NonNull final ImageError imageError) {
                                final Object[] logArgs = {imageError};
                                onFinished();
                            }

                            @Override
                            public void onSuccess(final ImageLoader.ImageResult imageResult) {
                                final Bitmap bitmap = imageResult.getBitmap();
                                if (bitmap != null) {
                                    // A null bitmap is not stored but still counts toward
                                    // completion.
                                    resultImages.put(imageValue.getUrl(), bitmap);
                                }
                                onFinished();
                            }

                            private void onFinished() {
                                if (counter.decrementAndGet() == 0) {
                                    callback.onImagesLoaded(resultImages);
                                }
                            }
                        };

                        // Each load is posted to the main looper instead of being started on the
                        // calling thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageLoader.load(url, loadListener, screenHeight, screenWidth);
                            }
                        });
                    } else if (counter.decrementAndGet() == 0) {
                        // A skipped image counts as finished, so the batch still completes.
                        callback.onImagesLoaded(resultImages);
                    }
                }
            }
        }
    }

    /**
     * Compares the heap the runtime can still grow into, maxMemory minus totalMemory, with four
     * bytes per pixel plus 1024*1024. Example: a 500 by 300 image needs 500*300*4 + 1048576 =
     * 1648576 bytes, so it loads only if at least that much remains.
     */
    private static boolean checkMemory(final int bitmapWidth, final int bitmapHeight) {
        final boolean enoughMemory;
        final float allocatedMemory = (float) Runtime.getRuntime().totalMemory();
        final float freeMemory = (float) Runtime.getRuntime().maxMemory() - allocatedMemory;
        final float requiredMemory = bitmapWidth * bitmapHeight * 4 + 1024 * 1024.0f;
        enoughMemory = freeMemory >= requiredMemory;

        if (!enoughMemory) {
            String.format("Not enough free memory to create bitmap. FreeMemory = %s, RequiredMemory = %s",
                    freeMemory, requiredMemory);
        }

        return enoughMemory;
    }

    @NonNull
    public final Set<ImageValue> collectImageValues(@NonNull final List<AdComponent> components) {
        // A HashSet, so values that are equal by ImageValue.equals are collected once across all
        // components.
        final Set<ImageValue> imageValues = new HashSet<>();
        for (final AdComponent component : components) {
            for (final Asset asset : component.getAssets()) {
                final Object assetValue = asset.getValue();
                // instanceof is false for null, so assets without a value are skipped.
                if (assetValue instanceof ImageValue) {
                    imageValues.add((ImageValue) assetValue);
                }
            }

            // Besides plain image assets, each component adds its feedback image and whatever the
            // AssetValueExtractor finds.
            imageValues.addAll(getFeedback(component));
            imageValues.addAll(assetValueExtractor.extractImageValues(component));
        }

        return imageValues;
    }

    /**
     * Returns an empty list when there is no "feedback" asset, when its value is not a
     * Feedback, or when it has no image.
     */
    private static List<ImageValue> getFeedback(final AdComponent component) {
        List<ImageValue> values = new ArrayList<>();
        final Asset feedbackAsset = component.getAsset("feedback");
        if (feedbackAsset != null && feedbackAsset.getValue() instanceof Feedback) {
            final Feedback feedbackValue = (Feedback) feedbackAsset.getValue();
            final ImageValue imageValue = feedbackValue.getImageValue();
            if (imageValue != null) {
                values.add(imageValue);
            }
        }

        return values;
    }
}
