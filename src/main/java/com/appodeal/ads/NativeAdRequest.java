/*
 * Base for native network requests: a network fills nativeAds (for example through listen) and
 * calls startLoading, which binds each ad and starts downloads for its icon, main image and, in
 * video mode with media caching on, its video or VAST. pendingCount tracks outstanding downloads;
 * each callback decrements it and calls tryFinish. When it reaches zero after startLoading has set
 * loaded, finishIfReady drops invalid ads and reports to the controller exactly one of three
 * outcomes: loaded, invalid assets or no fill. Loaders run on BackgroundExecutor, so callbacks
 * arrive off the calling thread.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.annotation.VisibleForTesting;

import com.appodeal.ads.utils.BackgroundExecutor;
import com.appodeal.ads.utils.ImageLoader;
import com.appodeal.ads.utils.VastLoader;
import com.appodeal.ads.utils.VideoLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.nexage.sourcekit.vast.model.VASTModel;

import standin.AdListener;
import standin.NativeAssets;

/**
 * Base class that every native network needs to extend
 */
public abstract class NativeAdRequest extends Ad {
    /**
     * Counts downloads that have been started but not yet answered; finishing waits until it is
     * zero.
     */
    @VisibleForTesting
    int pendingCount = 0;
    protected List<NativeAd> nativeAds;
    /**
     * Set only after every ad's downloads have been started, so a download that completes early
     * cannot finish the request while other ads are still being set up.
     */
    @VisibleForTesting
    boolean loaded = false;

    public NativeAdRequest(AdNetwork adNetwork) {
        super(adNetwork);
    }

    public abstract void requestAd(Activity activity, int requestId, int placementId,
                                   int timeout) throws JSONException;

    public void startLoading(int requestId, int placementId) {
        for (final NativeAd nativeAd : nativeAds) {
            ((NativeAdWrapper) nativeAd).bind(this, placementId);
            loadAssets(nativeAd, requestId, placementId);
        }
        // This final tryFinish covers the case where every download answered, or none was needed,
        // before loaded became true.
        loaded = true;
        tryFinish(requestId, placementId);
    }

    /** Listens to the SDK's native ad: loaded hands its texts and image URLs on as one ad, failed is no fill. */
    protected <T extends NativeAssets> T listen(final T assets, final int requestId, final int placementId) {
        assets.setListener(new AdListener() {
            @Override
            public void onLoaded() {
                // Replaces any earlier list with one wrapper built from the SDK's title, text,
                // icon URL and image URL.
                nativeAds = new ArrayList<>();
                nativeAds.add(new NativeAdWrapper(assets.getTitle(), assets.getText(), assets.getIconUrl(), assets.getImageUrl()));
                startLoading(requestId, placementId);
            }

            @Override
            public void onFailed() {
                Native.getController().onNoFill(placementId, requestId, NativeAdRequest.this);
            }
        });
        return assets;
    }

    public void onActivityVisible(Activity ctx, int placementId) {
    }

    /** The network's hook for a finished video. */
    public void onFinished() {
    }

    @VisibleForTesting
    void tryFinish(final int requestId, final int placementId) {
        // Returns while any download is outstanding; the callback that brings the count to zero
        // does the finishing.
        if (pendingCount != 0) {
            return;
        }
        finishIfReady(requestId, placementId);
    }

    /**
     * Synchronized so that two loader callbacks reaching zero at the same time cannot filter the
     * list twice at once.
     */
    synchronized void finishIfReady(int requestId, int placementId) {
        if (!loaded) {
            return;
        }
        final Iterator<NativeAd> iterator = nativeAds.iterator();
        // The size is taken before filtering so the outcome can be told apart: ads that were all
        // invalid report InvalidAssets, while an empty list reports no fill.
        final int count = nativeAds.size();
        while (iterator.hasNext()) {
            final NativeAd next = iterator.next();
            if (!isValid(next)) {
                try {
                    // Invalid ads are removed and destroyed here, so the controller sees only ads
                    // that pass isValid.
                    iterator.remove();
                    next.destroy();
                } catch (Exception e) {
                    Appodeal.logException(e);
                }
            }
        }
        if (nativeAds.size() > 0) {
            Native.getController().onLoaded(placementId, requestId, NativeAdRequest.this);
        } else if (count > 0) {
            Native.getController().onFailedToLoad(placementId, requestId, NativeAdRequest.this,
                    AdError.InvalidAssets);
        } else {
            Native.getController().onNoFill(placementId, requestId, NativeAdRequest.this);
        }
    }

    @VisibleForTesting
    void loadAssets(final NativeAd nativeAd, final int placementId, final int requestId) {
        final NativeAdWrapper wrapper = (NativeAdWrapper) nativeAd;
        final String iconUrl = nativeAd.getIconUrl();
        String mainImageUrl = nativeAd.getMainImageUrl();
        // A video ad with no main image URL falls back to Native.defaultImageUrl when one is set.
        if (wrapper.containsVideo() && (mainImageUrl == null || mainImageUrl.isEmpty())
                && Native.defaultImageUrl != null) {
            mainImageUrl = wrapper.mainImageUrl = Native.defaultImageUrl;
        }
        final String videoUrl = wrapper.getVideoUrl();
        final String vastUrl = wrapper.getVastUrl();
        // Icon and image each count as one pending download; a loader whose URL is empty takes its
        // count back at once without calling tryFinish.
        pendingCount += 2;
        loadIcon(wrapper, placementId, requestId, iconUrl);
        loadImage(wrapper, placementId, requestId, mainImageUrl);
        // A direct video URL wins over a VAST URL; only one of the two is fetched, and only when
        // media caching is on in video mode.
        if (Native.cacheMedia && Native.nativeAdType == Native.NativeAdType.Video) {
            if (videoUrl != null && !videoUrl.isEmpty()) {
                pendingCount++;
                loadVideo(wrapper, placementId, requestId, videoUrl);
            } else if (vastUrl != null && !vastUrl.isEmpty()) {
                pendingCount++;
                loadVast(wrapper, placementId, requestId, vastUrl);
            }
        }
    }

    @VisibleForTesting
    void loadIcon(final NativeAdWrapper wrapper, final int placementId, final int requestId, String iconUrl) {
        if (iconUrl != null && !iconUrl.isEmpty()) {
            runLoader(new ImageLoader.Builder(Appodeal.context, iconUrl).setCache(Native.cacheIcon)
                    .setCallback(new ImageLoader.Callback() {
                        @Override
                        public void onLoaded(String url, Bitmap bitmap) {
                            // The loader's URL replaces the wrapper's icon URL, so the wrapper
                            // keeps the address that was actually loaded.
                            wrapper.iconUrl = url;
                            wrapper.setIcon(bitmap);
                            pendingCount--;
                            // A failed download also decrements the count; the missing bitmap is
                            // caught later by iconMissing when icon caching is on.
                            tryFinish(placementId, requestId);
                        }

                        @Override
                        public void onFailed() {
                            pendingCount--;
                            tryFinish(placementId, requestId);
                        }
                    }).build());
        } else {
            pendingCount--;
        }
    }

    @VisibleForTesting
    void runLoader(Runnable runnable) {
        // Overridable in tests so that loaders can run synchronously.
        BackgroundExecutor.executor.execute(runnable);
    }

    @VisibleForTesting
    void loadImage(final NativeAdWrapper wrapper, final int placementId, final int requestId, String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // The main image is cached only when media caching is on, matching what
            // mainImageMissing checks.
            runLoader(new ImageLoader.Builder(Appodeal.context, imageUrl).setMainImage(true)
                    .setCache(Native.cacheMedia)
                    .setCallback(new ImageLoader.Callback() {
                        @Override
                        public void onLoaded(String url, Bitmap bitmap) {
                            wrapper.mainImageUrl = url;
                            wrapper.setImage(bitmap);
                            pendingCount--;
                            tryFinish(placementId, requestId);
                        }

                        @Override
                        public void onFailed() {
                            pendingCount--;
                            tryFinish(placementId, requestId);
                        }
                    }).build());
        } else {
            pendingCount--;
        }
    }

    @VisibleForTesting
    void loadVideo(final NativeAdWrapper wrapper, final int placementId, final int requestId, String videoUrl) {
        if (videoUrl != null && !videoUrl.isEmpty()) {
            runLoader(new VideoLoader(Appodeal.context, new VideoLoader.Callback() {
                @Override
                public void onLoaded(Uri fileUri) {
                    wrapper.setVideoUri(fileUri);
                    // The frame is taken before the decrement, so it is in place by the time
                    // isValid checks the image.
                    useVideoFrame(wrapper, fileUri);
                    pendingCount--;
                    tryFinish(placementId, requestId);
                }

                @Override
                public void onFailed() {
                    pendingCount--;
                    tryFinish(placementId, requestId);
                }
            }, videoUrl));
        } else {
            pendingCount--;
        }
    }

    @VisibleForTesting
    void loadVast(final NativeAdWrapper wrapper, final int placementId, final int requestId, String vastUrl) {
        // No emptiness check is needed because loadAssets calls this only with a non-empty VAST
        // URL.
        runLoader(new VastLoader(Appodeal.context, new VastLoader.Callback() {
            @Override
            public void onLoaded(Uri fileUri, VASTModel model) {
                wrapper.setVastModel(model);
                wrapper.setVideoUri(fileUri);
                useVideoFrame(wrapper, fileUri);
                pendingCount--;
                tryFinish(placementId, requestId);
            }

            @Override
            public void onFailed() {
                pendingCount--;
                tryFinish(placementId, requestId);
            }
        }, vastUrl));
    }

    @VisibleForTesting
    boolean isValid(NativeAd nativeAd) {
        try {
            // Title, description, main image and icon are required for every ad, in any mode.
            if (nativeAd == null || nativeAd.getTitle() == null
                    || nativeAd.getDescription() == null
                    || mainImageMissing(nativeAd)
                    || iconMissing(nativeAd)) {
                return false;
            }
            // In video mode an ad must also have a loaded video.
            if (Native.nativeAdType == Native.NativeAdType.Video
                    && !((NativeAdWrapper) nativeAd).isVideoLoaded()) {
                return false;
            }
            if (Native.nativeAdType == Native.NativeAdType.Video && Native.checkVideoDuration) {
                Uri videoUri = ((NativeAdWrapper) nativeAd).getVideoUri();
                if (videoUri != null && new File(videoUri.getPath()).exists()) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(Appodeal.context, videoUri);
                        // The duration metadata is in milliseconds. An ad whose file is missing,
                        // or whose metadata cannot be parsed, is handled this way: a missing file
                        // skips the check, while a parse failure goes to the catch and marks the
                        // ad invalid.
                        if (Long.parseLong(retriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_DURATION)) > Native.maxVideoDuration) {
                            return false;
                        }
                    } finally {
                        release(retriever);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Appodeal.logException(e);
            return false;
        }
    }

    /**
     * Called from the video and VAST loader callbacks; it fills the main image only when the image
     * download gave none.
     */
    private static void useVideoFrame(NativeAdWrapper wrapper, Uri fileUri) {
        // Use a video frame as the main image if none was loaded.
        if (wrapper.getImage() == null &&
                fileUri != null && new File(fileUri.getPath()).exists()) {
            // The frame is taken at the position given by the duration metadata,
            // snapped to the nearest sync frame. A null frame, or a file the retriever
            // cannot read, leaves the image unset.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(Appodeal.context, fileUri);
                Bitmap image = retriever.getFrameAtTime(
                        Long.parseLong(
                                retriever.extractMetadata(
                                        MediaMetadataRetriever.METADATA_KEY_DURATION)),
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (image != null) {
                    wrapper.setImage(image);
                }
            } catch (Exception e) {
                Appodeal.logException(e);
            } finally {
                release(retriever);
            }
        }
    }

    /** From API 29 release declares an IOException; a failed release only logs. */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    @VisibleForTesting
    boolean mainImageMissing(NativeAd nativeAd) {
        // A URL is always required; the bitmap is also required when media caching is on.
        return nativeAd.getMainImageUrl() == null || (Native.cacheMedia && nativeAd.getImage() == null);
    }

    @VisibleForTesting
    boolean iconMissing(NativeAd nativeAd) {
        // Same rule as for the main image, but controlled by the icon caching flag.
        return nativeAd.getIconUrl() == null || (Native.cacheIcon && nativeAd.getIcon() == null);
    }

    int getTimeout(JSONObject jsonObject) {
        // A positive timeout from the JSON wins. Otherwise 7000 is scaled by the square root of |2
        // × timeoutStep − 1|: step 0 or 1 gives 7000, and step 2 gives round(7000 × 1.732) =
        // 12124, which is tripled to 36372 in video mode.
        return readTimeout(jsonObject) > 0
                ? readTimeout(jsonObject)
                : (int) Math.round(7_000
                * Math.sqrt(Math.abs(2 * Native.timeoutStep - 1))) *
                (Native.nativeAdType == Native.NativeAdType.Video ? 3 : 1);
    }

    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }

    int getAdCount() {
        // Counts only the ads still in the list, so after finishIfReady this excludes any ad
        // dropped as invalid.
        return nativeAds.size();
    }
}
