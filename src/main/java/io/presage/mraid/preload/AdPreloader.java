/*
 * Loads a list of ad creatives into hidden WebViews ahead of display and reports the outcome of
 * each load through a LoaderCallback. load first destroys the previous run's WebViews and clears
 * the registry for the response callback, then gives each creative its own WebView, client and
 * timeout. Each finished page is added to the LoadedAdRegistry; when the finished count reaches
 * the list size and no failure was flagged, the last WebView gets a LoadedAdWebViewClient and
 * onLoadComplete fires. The clients and timeouts of one run share that counter and a failure flag,
 * and the timeout and page-error paths check the flag before reporting onLoadFailed.
 */
package io.presage.mraid.preload;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import io.presage.common.network.models.Ad;
import io.presage.common.network.models.AdUnit;
import io.presage.common.profig.store.Profig;
import io.presage.common.profig.store.ProfigStore;
import io.presage.common.tracking.AdTrackerEvent;
import io.presage.common.tracking.EventTracker;
import io.presage.common.webview.WebViewHelper;
import io.presage.async.MainThreadScheduler;
import io.presage.mraid.AdWebViewClient;
import io.presage.mraid.LoadedAdWebViewClient;
import io.presage.mraid.MraidCloseHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdPreloader {
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Shared by all instances; JavaScript bridge calls arrive on a WebView background thread, and
     * this moves them onto the main thread.
     */
    private static final MainThreadScheduler mainThread = new MainThreadScheduler();
    private final Context context;
    private final LoadedAdRegistry registry;
    /**
     * Built in the instance initializer without a Looper argument, so it is bound to the thread
     * that creates the preloader, and timeouts run there.
     */
    private final Handler handler;
    // Delay after which a pending load is reported as failed
    private long timeout;
    /**
     * WebViews of the current run only; they are destroyed and the list emptied at the start of
     * the next load.
     */
    private List<WebView> webViews;

    public static final LoadedAdRegistry getRegistry(AdPreloader preloader) {
        return preloader.registry;
    }

    public static final void dispatchError(int statusCode, String description, String url, LoaderCallback loaderCallback) {
        handleError(statusCode, description, url, loaderCallback);
    }

    public static final void dispatchSetDefaultClient(WebView webView, AdUnit adUnit) {
        setDefaultClient(webView, adUnit);
    }

    public static final void dispatchSetLoadedClient(WebView webView, AdUnit adUnit, LoaderCallback loaderCallback, LoadedAd loadedAd) {
        setLoadedClient(webView, adUnit, loaderCallback, loadedAd);
    }

    public static final void dispatchLoadError(AdPreloader preloader, WebView webView, Ad ad, LoaderCallback loaderCallback) {
        preloader.failLoad(webView, ad, loaderCallback);
    }

    public static final void dispatchCancelTimeout(AdPreloader preloader) {
        preloader.cancelTimeout();
    }
    {
        this.handler = new Handler();
        // Default of 80000 ms (80 s), replaced by the Profig load timeout whenever a stored Profig
        // exists.
        this.timeout = 80000;
        this.webViews = new ArrayList();
    }
    
    public AdPreloader(Context context, LoadedAdRegistry registry) {
        this.registry = registry;
        // Only the application context is kept, so the preloader does not retain the caller's
        // activity or other short-lived context.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
    }

    public final void load(ResponseCallback responseCallback, List<Ad> creativeList, LoaderCallback loaderCallback) {
        reset(responseCallback);
        // Counter and flag are Ref holders so that the anonymous clients and timeout runnables of
        // this run can change them; each load makes new holders, so callbacks from an earlier run
        // never touch this run's state.
        Ref.IntRef loadedCount = new Ref.IntRef();
        loadedCount.element = 0;
        Ref.BooleanRef failed = new Ref.BooleanRef();
        failed.element = false;
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Profig profig = ProfigStore.load(context);
        if (profig != null) {
            // Read once per load, before any creative's timeout is scheduled.
            this.timeout = profig.getLoadTimeout();
        }
        // An empty creativeList creates no WebView, schedules no timeout and never calls the
        // LoaderCallback.
        for (final Ad creative : creativeList) {
            final WebView webView = WebViewHelper.createWebView(context);
            this.webViews.add(webView);
            WebViewHelper.setUp(webView);
            final AdWebViewClient webViewClient = new AdWebViewClient(creative.getAdUnit()) { 
                // Set once the page finished and the creative joined the registry.
                private LoadedAd registered;

                @Override
                public final void onPageFinished(WebView view, String url) {
                    // This creative's own timeout no longer applies.
                    AdPreloader.this.handler.removeCallbacksAndMessages(webView);
                    EventTracker.track(new AdTrackerEvent("loaded", creative));
                    LoadedAd loadedAd = new LoadedAd(new WeakReference<>(responseCallback), webView, creative);
                    AdPreloader.getRegistry(AdPreloader.this).register(loadedAd);
                    registered = loadedAd;
                    // Until a show adds its own bridge, the creative's messages go to a close handler
                    // on the main thread: "close" or "unload" drops it from the registry.
                    final MraidCloseHandler closeHandler = new MraidCloseHandler(creative, loaderCallback, loadedAd);
                    webView.addJavascriptInterface(new Object() {
                        @JavascriptInterface
                        public void postMessage(String message) {
                            mainThread.execute(() -> closeHandler.handleMessage(message));
                        }
                    }, "presage");
                    // Example with three creatives: the third finished page raises the count to 3,
                    // which equals the list size, so only that page completes the load.
                    loadedCount.element++;
                    // Only the last page to finish completes the load, unless a failure was reported
                    if (loadedCount.element == creativeList.size()) {
                        if (!(failed.element)) {
                            // Only the WebView that finished last is switched to the
                            // LoadedAdWebViewClient; the others keep this preload client.
                            AdPreloader.dispatchSetLoadedClient(webView, creative.getAdUnit(), loaderCallback, loadedAd);
                            // Every creative has finished by now, so all pending timeouts of the
                            // run are removed.
                            AdPreloader.dispatchCancelTimeout(AdPreloader.this);
                            loaderCallback.onLoadComplete();
                        }
                    }
                }

                @Override
                public final void onLoadError(int statusCode, String description, String url) {
                    // A failure already reported for this load is not reported again.
                    if (failed.element) {
                        return;
                    }
                    failed.element = true;
                    AdPreloader.dispatchCancelTimeout(AdPreloader.this);
                    AdPreloader.dispatchError(statusCode, description, url, loaderCallback);
                }

                @Override
                public final void onUrlLoading(String url) {
                    // A navigation to an error URL counts as a failure and destroys this
                    // creative's WebView, which leaves the registry if it was there.
                    if (LoadedAdWebViewClient.Companion.isErrorUrl(url)) {
                        failed.element = true;
                        LoadedAdRegistry.remove(registered);
                        AdPreloader.dispatchLoadError(AdPreloader.this, webView, creative, loaderCallback);
                    }
                }
            };
            webView.setWebViewClient((WebViewClient)webViewClient);
            WebViewHelper.loadAd(webView, creative);
            // Posted after loadAd with this WebView as its token, so onPageFinished can remove
            // just this creative's timeout.
            scheduleTimeout(webView, loaderCallback, creative.getAdUnit(), failed);
        }
    }

    /**
     * Removes all pending timeouts, not only this creative's, destroys the WebView, tracks
     * "loaded_error" and reports onLoadFailed directly; its caller sets the shared flag first.
     */
    private final void failLoad(WebView webView, Ad ad, LoaderCallback loaderCallback) {
        cancelTimeout();
        WebViewHelper.destroy(webView);
        EventTracker.track(new AdTrackerEvent("loaded_error", ad));
        loaderCallback.onLoadFailed();
    }

    private static void setLoadedClient(WebView webView, AdUnit adUnit, LoaderCallback loaderCallback, LoadedAd loadedAd) {
        webView.setWebViewClient((WebViewClient)new LoadedAdWebViewClient(adUnit, loaderCallback, loadedAd));
    }

    private static void setDefaultClient(WebView webView, AdUnit adUnit) {
        webView.setWebViewClient((WebViewClient)new AdWebViewClient(adUnit));
    }

    /**
     * Clears the previous run: pending timeouts, every WebView it created, and the registry
     * entries passed to LoadedAdRegistry.clear with this response callback.
     */
    private final void reset(ResponseCallback responseCallback) {
        this.cancelTimeout();
        for (WebView webView : this.webViews) {
            WebViewHelper.destroy(webView);
        }
        this.webViews.clear();
        LoadedAdRegistry.clear(responseCallback);
    }

    /**
     * Each creative has its own timeout, posted with its WebView as token. Only the first failure of
     * the load is reported.
     */
    private final void scheduleTimeout(final WebView webView, final LoaderCallback loaderCallback, final AdUnit adUnit, final Ref.BooleanRef failed) {
        // Scheduled on the uptime clock that postAtTime uses; with the default 80000 ms the
        // runnable fires 80 s later unless its token is removed first.
        this.handler.postAtTime(new Runnable(){

            @Override
            public final void run() {
                // Swapping in a plain AdWebViewClient before destroying stops this creative's
                // preload client from counting the page or reporting errors.
                AdPreloader.dispatchSetDefaultClient(webView, adUnit);
                WebViewHelper.destroy(webView);
                if (!failed.element) {
                    failed.element = true;
                    loaderCallback.onLoadFailed();
                }
            }
        }, webView, SystemClock.uptimeMillis() + this.timeout);
    }

    private final void cancelTimeout() {
        // A null token removes every callback and message on this handler, so every creative's
        // timeout is cancelled at once.
        this.handler.removeCallbacksAndMessages(null);
    }

    private static void handleError(int statusCode, String description, String url, LoaderCallback loaderCallback) {
        // Status code, description and URL are accepted but only the failure itself is reported.
        loaderCallback.onLoadFailed();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }

        public static AdPreloader create(Context context) {
            // Ties every preloader built here to the single shared LoadedAdRegistry instance.
            return new AdPreloader(context, LoadedAdRegistry.INSTANCE);
        }
    }
}
