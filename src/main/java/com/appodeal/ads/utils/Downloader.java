/*
 * Shared base for loaders that fetch a URL as a Runnable meant for a background thread. Subclasses
 * implement load and post their own result: get gives a plain download, while cached keeps the
 * bytes on disk. run turns any exception from load into a logged message and a posted onFailed. A
 * loader therefore ends either with the result its load posted or with onFailed.
 */
package com.appodeal.ads.utils;

import android.content.Context;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.ReflectionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Base of the media loaders: a GET of the URL off the main thread, kept in the app's cache folder. */
public abstract class Downloader implements Runnable {

    final Context context;
    final String url;

    Downloader(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ReflectionUtils.normalizeUrl(url)).openConnection();
        // Ten seconds to connect and twenty per read, so a stalled server fails the load instead
        // of holding a pool thread.
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        try (InputStream in = c.getInputStream()) {
            // Any status of 300 or above throws, so only 2xx bodies are returned.
            if (c.getResponseCode() >= 300) {
                throw new java.io.IOException("HTTP " + c.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole body is held in memory before it is returned.
            in.transferTo(out);
            return out.toByteArray();
        } finally {
            c.disconnect();
        }
    }

    /** The URL's file in cache/appodeal. */
    public static File cacheFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), "appodeal");
        dir.mkdirs();
        // The name is the URL's hash in hex plus its length: a 40-character URL hashing to 255
        // gives "ff_40". A negative hash prints as eight hex digits without a sign.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /** The URL's cache file, downloaded unless already there. */
    File cached(String url) throws Exception {
        File file = cacheFile(context, url);
        File dir = file.getParentFile();
        // An existing file counts as cached and is not checked again.
        if (!file.exists()) {
            byte[] bytes = get(url);
            // Written under a ".part" name and renamed afterwards, so exists() never sees a partly
            // written file.
            File part = new File(dir, file.getName() + ".part");
            try (FileOutputStream out = new FileOutputStream(part)) {
                out.write(bytes);
            }
            part.renameTo(file);
        }
        return file;
    }

    @Override
    public void run() {
        try {
            load();
        } catch (Exception e) {
            Appodeal.log(String.format("loading %s failed: %s", url, e));
            // Posted, so onFailed reaches the callback the same way a posted success would.
            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    onFailed();
                }
            });
        }
    }

    /** Downloads on the calling thread and posts the result to the main thread. */
    abstract void load() throws Exception;

    abstract void onFailed();
}
