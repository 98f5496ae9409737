/*
 * Creates, re-lays out and removes WebViews inside one parent FrameLayout, using
 * BrowserViewProperties for size, margins and tag. createWebView and applyLayout share
 * buildLayoutParams, which turns dp values into pixel layout params. The difference between them
 * is the starting params. A new view starts from fresh match-parent params, so a -1 margin ends up
 * 0. An existing view has its current FrameLayout params changed in place, so a -1 margin keeps
 * the margin it already had.
 */
package io.presage.mraid.browser;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import io.presage.common.util.DisplayUtils;
import io.presage.common.webview.WebViewHelper;

public final class BrowserWebViewManager {
    private final FrameLayout parent;
    private final Context context;

    public BrowserWebViewManager(Context context, FrameLayout parent) {
        this.context = context;
        this.parent = parent;
    }

    public final WebView createWebView(BrowserViewProperties properties) {
        // Params are built before the view exists; they are applied only when the view is added to
        // the parent.
        FrameLayout.LayoutParams layoutParams = newLayoutParams(properties);
        WebView webView = WebViewHelper.createWebView(this.context);
        webView.setTag(properties.getTag());
        // Setup runs before the view is attached to the parent.
        WebViewHelper.setUp(webView);
        this.parent.addView(webView, layoutParams);
        return webView;
    }

    public static void applyLayout(WebView webView, BrowserViewProperties properties) {
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // Params of any other type are discarded, so the view gets fresh match-parent params
        // carrying the properties' values.
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            layoutParams = null;
        }
        // When the view already has FrameLayout params, that same object is changed and then set
        // again, so the new values take effect.
        webView.setLayoutParams(buildLayoutParams(properties, (FrameLayout.LayoutParams) layoutParams));
    }

    public final void removeWebView(WebView webView) {
        this.parent.removeView(webView);
    }

    private static FrameLayout.LayoutParams newLayoutParams(BrowserViewProperties properties) {
        // Null makes buildLayoutParams start from match-parent params with zero margins.
        return buildLayoutParams(properties, null);
    }

    // Sizes in dp are converted to px; a non-positive size fills the parent, -1 margins are left unchanged
    private static FrameLayout.LayoutParams buildLayoutParams(BrowserViewProperties properties, FrameLayout.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        if (properties.getLeftMargin() != -1) {
            layoutParams.leftMargin = DisplayUtils.dpToPx(properties.getLeftMargin());
        }
        if (properties.getTopMargin() != -1) {
            layoutParams.topMargin = DisplayUtils.dpToPx(properties.getTopMargin());
        }
        // For example, width 100 and height 0 give a width of dpToPx(100) and a height of
        // MATCH_PARENT; a width of -5 also fills the parent.
        layoutParams.width = properties.getWidth() <= 0 ? FrameLayout.LayoutParams.MATCH_PARENT : DisplayUtils.dpToPx(properties.getWidth());
        layoutParams.height = properties.getHeight() <= 0 ? FrameLayout.LayoutParams.MATCH_PARENT : DisplayUtils.dpToPx(properties.getHeight());
        return layoutParams;
    }
}
