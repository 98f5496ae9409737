/*
 * Turns one fetched HTTP answer into a native ad result. On the fetching thread it parses a 200
 * body through the source, reports the outcome through the tracker and picks an error or none.
 * Only after that does it post the outcome to the main thread, so the loader is never called on
 * the fetching thread.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;

import java.net.HttpURLConnection;

/**
 * The native ad request: parses the answer off the main thread, reports it, and hands the result
 * to the loader on the main thread.
 */
public final class AdResponseRequest extends AdResponseResult<AdResponse2> {
    private final NativeAdLoaderSource<AdResponse2> source;
    private final AdRequestSpec spec;
    private final NativeAdLoader loader;
    private final EventTracker tracker = new EventTracker();

    @SuppressWarnings("unchecked")
    public AdResponseRequest(final Context context, final NativeAdLoaderSource<AdResponse2> source,
                             final AdRequestSpec spec, final String url, final String query,
                             final NativeAdLoader loader) {
        super(url, query);
        // A null source is replaced by a NativeAdLoaderBridge, so onResponse never checks it.
        this.source = source != null ? source : new NativeAdLoaderBridge();
        this.spec = spec;
        this.loader = loader;
    }

    @Override
    protected void onResponse(final RawResponse response) {
        // -1 stands for an unreachable server, and the body is parsed only for 200.
        final int code = response == null ? -1 : response.code;
        final AdResponse2 data = code == HttpURLConnection.HTTP_OK ? source.parseResponse(response) : null;
        final AdRequest2<AdResponse2> result = response == null ? null : new AdRequest2<>(data, response);
        tracker.send(new NativeAdParamsBuilder().buildResponseParams(new ParsedResponse<>(result), code, spec));
        final AdRequestError error;
        // Order matters: 204 is tested first because data is null then and would otherwise count
        // as INVALID_RESULT. Code -1 or 500 gives NETWORK_ERROR, a 200 whose parse gave null gives
        // INVALID_RESULT, and a 200 with no components gives NO_FILL.
        if (code == HttpURLConnection.HTTP_NO_CONTENT || data != null && data.getComponents().isEmpty()) {
            error = LoadErrorCode.NO_FILL;
        } else if (code != HttpURLConnection.HTTP_OK) {
            error = LoadErrorCode.NETWORK_ERROR;
        } else if (data == null) {
            error = LoadErrorCode.INVALID_RESULT;
        } else {
            error = null;
        }
        mainHandler.post(() -> {
            if (error != null) {
                loader.onAdFailedToLoad(error);
            } else {
                loader.loadWithCallback(result);
            }
        });
    }
}
