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

    public final WebView createWebView(BrowserViewProperties adItem) {
        FrameLayout.LayoutParams layoutParams = newLayoutParams(adItem);
        WebView webView = WebViewHelper.createWebView(this.context);
        // The tag copied from the properties is set before the view joins the parent.
        webView.setTag(adItem.getTag());
        WebViewHelper.setUp(webView);
        this.parent.addView(webView, layoutParams);
        return webView;
    }

    public static void applyLayout(WebView webView, BrowserViewProperties adItem) {
        ViewGroup.LayoutParams emptyLayoutParams = webView.getLayoutParams();
        // Params of any other type are discarded, so the view gets fresh match-parent params
        // carrying the item's values.
        if (!(emptyLayoutParams instanceof FrameLayout.LayoutParams)) {
            emptyLayoutParams = null;
        }
        webView.setLayoutParams(buildLayoutParams(adItem, (FrameLayout.LayoutParams) emptyLayoutParams));
    }

    public final void removeWebView(WebView webView) {
        this.parent.removeView(webView);
    }

    private static FrameLayout.LayoutParams newLayoutParams(BrowserViewProperties adItem) {
        return buildLayoutParams(adItem, null);
    }

    // Sizes in dp are converted to px; a non-positive size fills the parent, -1 margins are left unchanged
    private static FrameLayout.LayoutParams buildLayoutParams(BrowserViewProperties adItem, FrameLayout.LayoutParams adRatio) {
        if (adRatio == null) {
            // -1 is MATCH_PARENT for both width and height.
            adRatio = new FrameLayout.LayoutParams(-1, -1);
        }
        // For example, a left margin of 10 dp becomes dpToPx(10) px. A margin of -1 keeps the
        // existing value, which is 0 on fresh params.
        if (adItem.getLeftMargin() != -1) {
            adRatio.leftMargin = DisplayUtils.dpToPx(adItem.getLeftMargin());
        }
        if (adItem.getTopMargin() != -1) {
            adRatio.topMargin = DisplayUtils.dpToPx(adItem.getTopMargin());
        }
        adRatio.width = adItem.getWidth() <= 0 ? -1 : DisplayUtils.dpToPx(adItem.getWidth());
        adRatio.height = adItem.getHeight() <= 0 ? -1 : DisplayUtils.dpToPx(adItem.getHeight());
        return adRatio;
    }
}
