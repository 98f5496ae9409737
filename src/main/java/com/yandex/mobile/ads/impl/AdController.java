/*
 * Drives one HTML ad through load and display. a(AdRequest) checks destroy state, block id and
 * size, then fetches from the ad server on a new thread and posts the result back to the
 * main-looper handler. There, results arriving after destroy or after a newer load are dropped by
 * comparing load numbers. A good response is stored and, if b() allows, preloaded in an
 * HtmlController, and a page finish marks it loaded and calls g(); errors set the failed state and
 * go to the subclass's a(AdRequestError). e() destroys, dropping the preload and pending posts.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.HtmlAdFormat;
import com.yandex.mobile.ads.MobileAds;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

/**
 * Base ad controller: requests an ad from the ad server, keeps the response and the load state,
 * preloads the HTML and receives the result codes of the shown ad through resultReceiver.
 */
public abstract class AdController implements AdPresenter {
    /**
     * Main-looper handler that fetch results are posted to; it is also given to AdResultReceiver,
     * and f() clears its pending posts.
     */
    protected final Handler a = new Handler(Looper.getMainLooper());
    protected Context context;
    protected final AdResultReceiver resultReceiver;
    private final AdConfiguration configuration;
    private AdRequest request;
    private AdResponse<String> response;
    private HtmlController htmlController;
    /** 0 idle, 1 loading, 2 loaded, 3 failed. */
    private int state;
    /**
     * Counts started loads; each fetch captures its own number, so only the latest result is
     * applied.
     */
    private int loadCount;
    private boolean destroyed;
    /**
     * invisible and screenOff are kept apart, so either one alone makes isHidden true.
     */
    private boolean invisible;
    private boolean screenOff;

    protected AdController(Context context, HtmlAdFormat format) {
        this.context = context;
        configuration = new AdConfiguration(format);
        // Created in the constructor with this controller, so it exists before any load.
        resultReceiver = new AdResultReceiver(a, this);
    }

    public final AdRequest getRequest() {
        return request;
    }

    public final AdResponse<String> getResponse() {
        return response;
    }

    public final AdConfiguration getConfiguration() {
        return configuration;
    }

    /** Whether the format refreshes itself. */
    final boolean isAutoRefreshFormat() {
        return configuration.getFormat() == HtmlAdFormat.BANNER;
    }

    /** Hidden: not visible, or the screen is off. */
    final boolean isHidden() {
        return invisible || screenOff;
    }

    /** Destroyed. */
    public final boolean b_() {
        return destroyed;
    }

    public final boolean isLoaded() {
        return state == 2;
    }

    /** Drops the preloaded ad. */
    final void s() {
        if (htmlController != null) {
            // a() is called before dropping the reference; repeated calls do nothing once the
            // field is null.
            htmlController.a();
            htmlController = null;
        }
    }

    final void t() {
        // Resets to idle but leaves loadCount alone: an in-flight response is still stored, but
        // its page finish no longer marks the ad loaded, because state is not 1.
        state = 0;
    }

    public void a(AdRequest request) {
        // The request is stored even when this load is then refused.
        this.request = request;
        // a(int) receives the number this load would take; the base always allows it, and a
        // refusal returns silently with no callback.
        if (destroyed || !a(loadCount + 1)) {
            return;
        }
        final String blockId = configuration.getBlockId();
        // A null or empty block id fails only when c() requires one; the failure goes through
        // onAdFailedToLoad and sets state 3.
        if (c() && TextUtils.isEmpty(blockId)) {
            onAdFailedToLoad(new AdRequestError(AdRequestError.INVALID_REQUEST, "Empty block id"));
            return;
        }
        if (!a(configuration.getSize())) {
            onAdFailedToLoad(new AdRequestError(AdRequestError.INVALID_SIZE, "Invalid ad size"));
            return;
        }
        // state is set only after both checks pass, so a rejected request never leaves the
        // controller in the loading state.
        state = 1;
        // Example: two calls in a row take numbers 1 and 2; when the first fetch's post runs, 1 !=
        // 2 and it is discarded.
        final int load = ++loadCount;
        // block_id and format are appended as query parameters to the configured base URL, e.g.
        // format=banner for BANNER.
        final String url = Uri.parse(MobileAds.getAdServerUrl()).buildUpon()
                .appendQueryParameter("block_id", blockId)
                .appendQueryParameter("format", configuration.getFormat().name().toLowerCase(Locale.US))
                .build().toString();
        // fetch is static and touches no fields; every state change happens in the posted block on
        // the main looper.
        new Thread(() -> {
            final Object result = fetch(url, blockId);
            a.post(() -> {
                if (destroyed || load != loadCount) {
                    return;
                }
                // fetch returns either an AdResponse or an AdRequestError, so the cast in the else
                // branch holds.
                if (result instanceof AdResponse) {
                    a((AdResponse<String>) result);
                } else {
                    onAdFailedToLoad((AdRequestError) result);
                }
            });
        }).start();
    }

    /** The parsed response, or the error. */
    private static Object fetch(String url, String blockId) {
        // Maps the HTTP exchange to a result without throwing. A status other than 200 or 204, or
        // an IOException, becomes NETWORK; an empty or blank body becomes NO_FILL; otherwise the
        // body and headers fill an AdResponse.
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                final int status = connection.getResponseCode();
                // 204 passes this check, but with no body it reaches NO_FILL below.
                if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_NO_CONTENT) {
                    return new AdRequestError(AdRequestError.NETWORK, "HTTP " + status);
                }
                // The \A delimiter makes next() return the whole stream as one token.
                final Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                final String html = body.hasNext() ? body.next() : "";
                // A body of only whitespace also counts as no fill.
                if (html.trim().isEmpty()) {
                    return new AdRequestError(AdRequestError.NO_FILL, "No ads");
                }
                final String mediation = connection.getHeaderField("X-Mediation");
                // A missing or unparsable width or height becomes -1, a missing refresh interval
                // becomes 0 (no refresh per hasRefreshInterval), and an absent X-Mediation header
                // means null mediation data.
                return new AdResponse<>(html,
                        new SizeInfo(connection.getHeaderFieldInt("X-Ad-Width", -1),
                                connection.getHeaderFieldInt("X-Ad-Height", -1)),
                        connection.getHeaderFieldInt("X-Refresh-Interval", 0),
                        mediation == null ? null : new MediationData(mediation), blockId);
            } finally {
                // Runs on every path out of the inner try, including the error returns.
                connection.disconnect();
            }
        } catch (IOException exception) {
            return new AdRequestError(AdRequestError.NETWORK, exception.toString());
        }
    }

    public void a(AdResponse<String> response) {
        this.response = response;
        // Any earlier preload is dropped before the new response is used.
        s();
        if (b()) {
            // The preload is sized by the response's size, not by the configured one.
            htmlController = a(configuration.getBlockId(), response, response.getSize());
            htmlController.a(response.getData());
        } else {
            // Without preloading, the load completes at once through the same path as a finished
            // page.
            a((WebView) null);
        }
    }

    /** The preloaded page finished: the ad is loaded. */
    @Override
    public void a(WebView webView) {
        // Only a finish while loading counts; later finishes, or finishes after a failure or
        // reset, do nothing.
        if (state == 1) {
            state = 2;
            g();
        }
    }

    @Override
    public void a_() {
        // Each click sends a new tracker event with event=click.
        new EventTracker().send(Collections.singletonMap("event", "click"));
    }

    @Override
    public void a(AdWebView adWebView, Map<String, String> trackingParameters) {
        // Copies the tracking parameters, so adding event=impression leaves the caller's map
        // unchanged.
        final Map<String, Object> params = new HashMap<>(trackingParameters);
        params.put("event", "impression");
        new EventTracker().send(params);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        // Every failure, including validation failures before any fetch, ends in state 3 and the
        // subclass callback.
        state = 3;
        a(error);
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    /** Result codes of the shown ad that the subclass leaves: 7 is a click that left the app. */
    public void a(int resultCode, Bundle resultData) {
        // Other codes do nothing in this base version.
        if (resultCode == 7) {
            onAdLeftApplication();
        }
    }

    /** Screen on and off. */
    public void a(Intent intent) {
        // Any action other than SCREEN_OFF, such as SCREEN_ON, clears the off flag.
        screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
    }

    public void b(int visibility) {
        invisible = visibility != View.VISIBLE;
    }

    /** Destroys the controller. */
    public void e() {
        // destroyed is checked by later a(AdRequest) calls and by any post that still runs.
        destroyed = true;
        f();
    }

    public void f() {
        s();
        // A null token removes every pending post, including fetch results not yet delivered.
        a.removeCallbacksAndMessages(null);
    }

    /** Loaded. */
    protected void g() {
    }

    /** Whether load number count may start. */
    protected boolean a(int count) {
        // count is loadCount + 1, the number the next load would take.
        return true;
    }

    protected abstract void a(AdRequestError error);

    protected abstract boolean a(SizeInfo size);

    /** Whether the HTML is preloaded before the ad counts as loaded. */
    protected boolean b() {
        return true;
    }

    /** Whether a block id is required. */
    protected boolean c() {
        return true;
    }

    /**
     * Receives the block id, the response and the response's size; the returned controller is kept
     * until s() drops it.
     */
    protected abstract HtmlController a(String adUnit, AdResponse<String> response, SizeInfo size);
}
