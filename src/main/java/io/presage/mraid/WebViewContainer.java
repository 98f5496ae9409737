package io.presage.mraid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public final class WebViewContainer extends FrameLayout {
    public WebViewContainer(Context context) {
        super(context);
    }

    // Web views are inserted below the last child so that child stays on top
    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        // Non-web views, and any view added to an empty container, go on top as usual.
        if (!(child instanceof WebView) || getChildCount() <= 0) {
            super.addView(child, params);
        } else {
            super.addView(child, getChildCount() - 1, params);
        }
    }
}
