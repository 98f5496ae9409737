/*
 * Covers the in-ad browser pieces: the SharedPreferences-backed string set, the orientation and
 * screen-off receivers, the WebView layout manager, and the MRAID controller that runs creative
 * commands. Receivers and controller callbacks report into one recording listener, and broadcasts
 * only reach receivers after the main looper is idled.
 */
package io.presage.mraid.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import io.presage.common.network.models.Ad;
import io.presage.common.util.DisplayUtils;
import io.presage.interstitial.InterstitialActivity;
import io.presage.mraid.MraidCommandHandler;
import io.presage.mraid.browser.listeners.OrientationListener;
import io.presage.mraid.browser.listeners.ScreenStateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> reported = new ArrayList<>();
    /**
     * Records orientation changes as their names and screen-off as "close", so the order of calls
     * can be asserted.
     */
    private final BrowserListener listener = new BrowserListener() {
        @Override
        public void onOrientationChanged(String orientation) {
            reported.add(orientation);
        }

        @Override
        public void onClose() {
            reported.add("close");
        }
    };

    private void broadcast(String action) {
        // Broadcasts are delivered through the main looper, so it is idled before checking what
        // was reported.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void persistedStringSetKeepsItemsAcrossInstances() {
        // Items persist under the set's name, so a new instance with the same name sees them,
        // while another name does not. removeItem returns true when the item was present.
        new PersistedStringSet(app, "clicked").addItem("a");
        PersistedStringSet set = new PersistedStringSet(app, "clicked");
        assertTrue(set.containsItem("a"));
        assertFalse(new PersistedStringSet(app, "other").containsItem("a"));
        assertTrue(set.removeItem("a"));
        assertFalse(new PersistedStringSet(app, "clicked").containsItem("a"));
    }

    @Test
    public void listenersReportOrientationChangesAndScreenClose() {
        // The first configuration broadcast keeps portrait and reports nothing. Only the switch to
        // landscape is reported, then screen-off as close. After unregistering, a further
        // screen-off is ignored.
        RuntimeEnvironment.setQualifiers("port");
        OrientationListener orientation = new OrientationListener(app, listener);
        ScreenStateListener screen = new ScreenStateListener(app, listener);
        broadcast(Intent.ACTION_CONFIGURATION_CHANGED);
        RuntimeEnvironment.setQualifiers("land");
        broadcast(Intent.ACTION_CONFIGURATION_CHANGED);
        broadcast(Intent.ACTION_SCREEN_OFF);
        orientation.unregisterReceiver();
        screen.unregisterReceiver();
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(Arrays.asList("landscape", "close"), reported);
    }

    @Test
    public void webViewManagerAddsLaysOutAndRemoves() {
        FrameLayout container = new FrameLayout(app);
        BrowserWebViewManager manager = new BrowserWebViewManager(app, container);
        BrowserViewProperties properties = new BrowserViewProperties();
        properties.setTag("t");
        properties.setWidth(100);
        properties.setLeftMargin(10);
        // Width is given in dp and converted to pixels; the unset height defaults to MATCH_PARENT.
        WebView webView = manager.createWebView(properties);
        assertEquals(1, container.getChildCount());
        assertEquals("t", webView.getTag());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(DisplayUtils.dpToPx(100), params.width);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.height);

        // A width of 0 means MATCH_PARENT, and a left margin of -1 keeps the earlier 10 dp, while
        // the new top margin of 5 dp is applied.
        properties.setWidth(0);
        properties.setLeftMargin(-1);
        properties.setTopMargin(5);
        BrowserWebViewManager.applyLayout(webView, properties);
        params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(DisplayUtils.dpToPx(10), params.leftMargin);
        assertEquals(DisplayUtils.dpToPx(5), params.topMargin);
        manager.removeWebView(webView);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void controllerRunsCreativeCommands() throws Exception {
        Ad ad = new Ad(new JSONObject().put("id", "a"));
        Intent intent = new Intent(app, InterstitialActivity.class).putExtra("ad", new ArrayList<>(Arrays.asList(ad)));
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // The controller needs a real activity for starting intents and a frame to host the
        // browser WebViews the commands create.
        MraidController controller = MraidController.create(activity, ad, new MraidCommandHandler(), frame);
        MraidCommandHandler handler = new MraidCommandHandler();

        handler.handle(controller, "{\"method\":\"createWebView\",\"name\":\"b\",\"url\":\"https://example.test/\"}");
        WebView browser = (WebView) frame.getChildAt(0);
        assertEquals("https://example.test/", shadowOf(browser).getLastLoadedUrl());
        // Back closes the open browser WebView and empties the frame.
        controller.onBackPressed();
        assertEquals(0, frame.getChildCount());

        assertFalse(controller.keepsActivityOpen());
        // openUrl starts an external ACTION_VIEW activity and makes the controller keep the
        // activity open. A screen-off broadcast clears that flag again.
        handler.handle(controller, "{\"method\":\"openUrl\",\"url\":\"https://example.test/land\"}");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(controller.keepsActivityOpen());
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(controller.keepsActivityOpen());
        controller.destroy();
    }
}
