/*
 * Loads a VAST video in two steps during one background run. The document is fetched uncached, its
 * first media file URL is pulled out by plain string search, and that file is downloaded through
 * the shared cache. The model and the file Uri are posted together, so the callback never gets one
 * without the other.
 */
package com.appodeal.ads.utils;

import android.content.Context;
import android.net.Uri;

import com.appodeal.ads.ReflectionUtils;

import java.nio.charset.StandardCharsets;

import org.nexage.sourcekit.vast.model.VASTModel;

/** Reads a VAST document to its media file, downloads that into the cache folder, and posts both. */
public class VastLoader extends Downloader {

    public interface Callback {
        void onLoaded(Uri fileUri, VASTModel model);

        void onFailed();
    }

    private final Callback callback;

    public VastLoader(Context context, Callback callback, String url) {
        super(context, url);
        this.callback = callback;
    }

    @Override
    void load() throws Exception {
        String xml = new String(get(url), StandardCharsets.UTF_8);
        // Finds the first closing tag, then the nearest opening tag before it, so of several media
        // files the first is taken.
        int end = xml.indexOf("</MediaFile>"), start = end < 0 ? -1 : xml.lastIndexOf("<MediaFile", end);
        // Takes the text after that tag's '>' and strips a CDATA wrapper and spaces: <MediaFile
        // type="video/mp4"><![CDATA[ v.mp4 ]]></MediaFile> gives "v.mp4".
        String mediaUrl = start < 0 || end < start ? "" : xml.substring(xml.indexOf('>', start) + 1, end)
                .replace("<![CDATA[", "").replace("]]>", "").trim();
        // A missing media file throws, which Downloader.run turns into onFailed.
        if (mediaUrl.isEmpty()) {
            throw new java.io.IOException("VAST without a media file");
        }
        final VASTModel model = new VASTModel(xml, mediaUrl);
        final Uri uri = Uri.fromFile(cached(mediaUrl));
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(uri, model);
            }
        });
    }

    @Override
    void onFailed() {
        callback.onFailed();
    }
}
