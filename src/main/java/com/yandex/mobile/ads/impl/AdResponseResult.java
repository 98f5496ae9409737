/*
 * Base for one fetch: the full URL is fixed at construction, and run calls onResponse once after
 * the fetch returns or throws IOException, passing null in the second case. Subclasses use
 * mainHandler to get back to the main thread.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * One GET of the ad server; the answer (null when the server could not be reached) is handed to
 * {@link #onResponse} on the background thread.
 */
public abstract class AdResponseResult<T> implements Runnable {
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;

    protected AdResponseResult(final String url, final String query) {
        // query must be non-null; an empty one leaves the URL unchanged, while url "u" with query
        // "a=1" becomes "u?a=1".
        this.url = query.isEmpty() ? url : url + "?" + query;
    }

    @Override
    public final void run() {
        RawResponse response;
        try {
            response = RawResponse.fetch(url);
        } catch (final IOException e) {
            response = null;
        }
        onResponse(response);
    }

    protected abstract void onResponse(RawResponse response);
}
