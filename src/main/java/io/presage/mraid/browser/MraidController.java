/*
 * Owns everything one shown ad does in its activity. Ad web views registered with addWebView get a
 * script bridge, whose messages run through MraidCommandHandler on the main thread. Commands call
 * back here to add, move or close named browser web views, open URLs, or act on the container.
 * destroy must be called when the activity ends, to unregister both listeners and destroy every
 * web view.
 */
package io.presage.mraid.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import io.presage.common.network.models.Ad;
import io.presage.common.webview.WebViewHelper;
import io.presage.mraid.MraidCommandHandler;
import io.presage.mraid.MraidContainer;
import io.presage.mraid.MraidEvent;
import io.presage.mraid.MraidEventDispatcher;
import io.presage.mraid.browser.listeners.OrientationListener;
import io.presage.mraid.browser.listeners.ScreenStateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs one ad's web views in its activity: creatives post commands through window.presage.postMessage,
 * and may open extra web views, laid out in the container, or a URL outside the app.
 */
public final class MraidController implements BrowserListener {
    private final Activity activity;
    private final MraidContainer container;
    private final Ad ad;
    private final MraidCommandHandler commandHandler;
    private final BrowserWebViewManager webViewManager;
    private final OrientationListener orientationListener;
    private final ScreenStateListener screenStateListener;
    private final BrowserState state;
    /**
     * Main-thread handler: bridge methods are called on a WebView background thread, while
     * commands touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Insertion-ordered maps by name; the order of the browser map lets onBackPressed find the
     * view opened last.
     */
    private final Map<String, WebView> adWebViews = new LinkedHashMap<>();
    private final Map<String, WebView> browserWebViews = new LinkedHashMap<>();

    private MraidController(Activity activity, MraidContainer container, Ad ad, MraidCommandHandler commandHandler, FrameLayout frame) {
        this.activity = activity;
        this.container = container;
        this.ad = ad;
        this.commandHandler = commandHandler;
        this.webViewManager = new BrowserWebViewManager(activity, frame);
        this.state = new BrowserState(true, false, ad.getId(), false, 8);
        this.orientationListener = new OrientationListener(activity, this);
        this.screenStateListener = new ScreenStateListener(activity, this);
    }

    /**
     * The activity serves both as Activity and as container, so it is passed twice.
     */
    public static <T extends Activity & MraidContainer> MraidController create(T activity, Ad ad, MraidCommandHandler commandHandler, FrameLayout frame) {
        return new MraidController(activity, activity, ad, commandHandler, frame);
    }

    public Activity getActivity() {
        return activity;
    }

    public MraidContainer getContainer() {
        return container;
    }

    public Ad getAd() {
        return ad;
    }

    /** Lets the web view post commands; the caller puts it into the layout. */
    public void addWebView(String name, WebView webView) {
        adWebViews.put(name, webView);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(final String message) {
                // Each message is queued to the main thread and handled later, in arrival order,
                // while the bridge call returns at once.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        commandHandler.handle(MraidController.this, message);
                    }
                });
            }
        }, "presage");
    }

    public void createWebView(BrowserViewProperties properties) {
        // Closing any view of the same name first replaces it; because the old key is removed
        // before the put, the new view moves to the end of the order.
        closeWebView(properties.getName());
        WebView webView = webViewManager.createWebView(properties);
        browserWebViews.put(properties.getName(), webView);
        webView.loadUrl(properties.getUrl());
    }

    public void updateWebView(BrowserViewProperties properties) {
        WebView webView = browserWebViews.get(properties.getName());
        // A name with no open view is ignored.
        if (webView != null) {
            BrowserWebViewManager.applyLayout(webView, properties);
        }
    }

    public void closeWebView(String name) {
        // Unknown names do nothing; a known view is removed from the layout before it is
        // destroyed.
        WebView webView = browserWebViews.remove(name);
        if (webView != null) {
            webViewManager.removeWebView(webView);
            webView.destroy();
        }
    }

    /** Opens the URL outside the app; the activity then stays open while paused until the screen closes. */
    public void openUrl(String url) {
        // The new-task flag lets the viewer start in a task of its own.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        state.markTriggered();
    }

    public boolean keepsActivityOpen() {
        // Combines the two marks set by openUrl and onClose: opened and not yet closed.
        return state.isTriggered() && !state.isClosed();
    }

    /** Closes the web view opened last, if any. */
    public void onBackPressed() {
        String last = null;
        // Walks the whole key set to reach the last name; when none is open, nothing happens.
        for (String name : browserWebViews.keySet()) {
            last = name;
        }
        if (last != null) {
            closeWebView(last);
        }
    }

    @Override
    public void onOrientationChanged(String orientation) {
        // Sent to the ad's listeners as the message orientation:<value>.
        MraidEventDispatcher.dispatch(new MraidEvent(ad.getId(), "orientation:" + orientation));
    }

    @Override
    public void onClose() {
        state.markClosed();
    }

    public void destroy() {
        // Receivers are unregistered first, so no further orientation or screen events reach this
        // controller during teardown.
        orientationListener.unregisterReceiver();
        screenStateListener.unregisterReceiver();
        // The keys are copied because closeWebView removes from the map being walked.
        for (String name : new ArrayList<>(browserWebViews.keySet())) {
            closeWebView(name);
        }
        // Ad web views go through WebViewHelper, which detaches each one from its parent before
        // destroying it.
        for (WebView webView : adWebViews.values()) {
            WebViewHelper.destroy(webView);
        }
    }
}
