/*
 * Runs a banner inside a caller's container. Each response picks an adapter through
 * BannerAdapterChooser and loads it. When the loaded state turns true in a(WebView), the previous
 * web view is removed and destroyed and the new one fills the container. Refresh comes from
 * AutoRefreshController, and c(boolean) switches it.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.HtmlAdFormat;

/**
 * The banner: preloads each response in a new web view and swaps it into the container when its
 * page has finished.
 */
public final class BannerController extends AutoRefreshController implements AdContentListener {
    private final ViewGroup container;
    private AdEventListener eventListener;
    /**
     * The web view now in the container. At most one is kept, and it is destroyed when replaced or
     * in f().
     */
    private AdWebView shownWebView;

    public BannerController(Context context, ViewGroup container) {
        super(context, HtmlAdFormat.BANNER);
        this.container = container;
    }

    public void a(AdEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void a(AdResponse<String> response) {
        super.a(response);
        BannerAdapterChooser.choose(response).create(this).load(context, response);
    }

    @Override
    public void a(WebView webView) {
        // isLoaded() is read before and after super.a, so only a change from not loaded to loaded
        // swaps the view; later calls leave the container alone.
        final boolean loaded = isLoaded();
        super.a(webView);
        if (!loaded && isLoaded()) {
            removeShownWebView();
            // The cast needs the view to be an AdWebView, as those made in a(String, AdResponse,
            // SizeInfo) are.
            shownWebView = (AdWebView) webView;
            container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (eventListener != null) {
                eventListener.onAdLoaded();
            }
        }
    }

    /** Removes the shown web view. */
    private void removeShownWebView() {
        if (shownWebView != null) {
            // The view is removed from the container before it is destroyed, which keeps a
            // destroyed view out of the hierarchy.
            container.removeView(shownWebView);
            shownWebView.f();
            shownWebView = null;
        }
    }

    @Override
    protected void a(AdRequestError error) {
        if (eventListener != null) {
            eventListener.onAdFailedToLoad(error);
        }
    }

    @Override
    protected boolean a(SizeInfo size) {
        return ScreenFit.fitsNow(context, size);
    }

    @Override
    protected HtmlController a(String adUnit, AdResponse<String> response, SizeInfo size) {
        // Each controller gets a new AdWebView, with this banner as both presenter and content
        // listener.
        return DisplayControllerFactory.get(false).create(new AdWebView(context), this, this);
    }

    @Override
    public void onAdLeftApplication() {
        if (eventListener != null) {
            eventListener.onAdLeftApplication();
        }
    }

    @Override
    public void f() {
        super.f();
        removeShownWebView();
    }

    @Override
    public void a(String url) {
        new LinkOpener(context).open(url, getResponse(),
                new ReceiverClickContext(context, getConfiguration().shouldOpenLinksInApp(), resultReceiver));
    }

    @Override
    public void c(boolean enabled) {
        a(enabled);
    }

    @Override
    public void i() {
    }
}
