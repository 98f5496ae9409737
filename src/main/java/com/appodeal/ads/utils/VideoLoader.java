/*
 * Caches a video file and posts its Uri. load runs on the background thread, so the download
 * happens there and only the callback is posted. A URL that is already cached skips the network,
 * and any exception reaches onFailed through Downloader.run.
 */
package com.appodeal.ads.utils;

import android.content.Context;
import android.net.Uri;

import com.appodeal.ads.ReflectionUtils;

/** Downloads a video into the cache folder; its file Uri reaches the callback on the main thread. */
public class VideoLoader extends Downloader {

    public interface Callback {
        void onLoaded(Uri fileUri);

        void onFailed();
    }

    private final Callback callback;

    public VideoLoader(Context context, Callback callback, String url) {
        super(context, url);
        this.callback = callback;
    }

    @Override
    void load() throws Exception {
        // The Uri of the local cache file, never the remote URL.
        final Uri uri = Uri.fromFile(cached(url));
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(uri);
            }
        });
    }

    @Override
    void onFailed() {
        callback.onFailed();
    }
}
