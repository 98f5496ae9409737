/*
 * Bridges the interstitial activity and the ad's web view. createWebView reuses the preloaded view
 * waiting in LoadedAdRegistry, or builds and loads a fresh one, and tracks "shown" either way. It
 * also remembers the ad, so that a later onCloseClicked can track "closed".
 */
package io.presage.interstitial;

import android.webkit.WebView;

import io.presage.common.network.models.Ad;
import io.presage.common.tracking.AdTrackerEvent;
import io.presage.common.tracking.EventTracker;
import io.presage.common.webview.WebViewHelper;
import io.presage.mraid.AdWebViewClient;
import io.presage.mraid.browser.MraidController;
import io.presage.mraid.preload.LoadedAdRegistry;

/**
 * Gives the activity the ad's web view, the preloaded one when it is waiting, and tracks the user's close.
 */
public final class WebViewGateway {
    private final InterstitialActivity activity;
    private Ad ad;

    private WebViewGateway(InterstitialActivity activity) {
        this.activity = activity;
    }

    public static WebViewGateway create(InterstitialActivity activity, MraidController controller) {
        return new WebViewGateway(activity);
    }

    public WebView createWebView(Ad ad) {
        this.ad = ad;
        // take also removes the entry, so a preloaded view is handed out at most once.
        WebView webView = LoadedAdRegistry.take(ad.getId());
        if (webView == null) {
            webView = WebViewHelper.createWebView(activity);
            WebViewHelper.setUp(webView);
            webView.setWebViewClient(new AdWebViewClient(ad.getAdUnit()));
            WebViewHelper.loadAd(webView, ad);
        }
        EventTracker.track(new AdTrackerEvent("shown", ad));
        return webView;
    }

    public void onCloseClicked() {
        // Before createWebView has run, no ad is known and the close goes untracked.
        if (ad != null) {
            EventTracker.track(new AdTrackerEvent("closed", ad));
        }
    }
}
