/*
 * Exercises InterstitialAd against a local AdServer and supplies static helpers that BannerTest
 * reuses. await polls a condition while draining the main looper, field reads private state by
 * reflection, preloaded waits for an AdController to swap in a new html controller and returns its
 * web view, and finish reports the page loaded. A typical test runs load, which sets the server
 * answer, calls loadAd and finishes the preloaded page; show then starts AdActivity from the
 * intent InterstitialAd fires, and close searches its views for the close control.
 */
package com.yandex.mobile.ads.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import com.yandex.mobile.ads.AdActivity;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;
import com.yandex.mobile.ads.MobileAds;
import com.yandex.mobile.ads.server.AdServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    static final String HTML = "<html><body>ad</body></html>";
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private AdServer server;
    private InterstitialAd ad;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        MobileAds.setAdServerUrl(server.url());
        ad = new InterstitialAd(app);
        ad.setBlockId("R-M-1");
        ad.setInterstitialEventListener(new InterstitialEventListener() {
            public void onInterstitialLoaded() { events.add("loaded"); }
            public void onInterstitialFailedToLoad(AdRequestError error) { events.add("failed " + error.getCode()); }
            public void onInterstitialShown() { events.add("shown"); }
            public void onInterstitialDismissed() { events.add("dismissed"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdOpened() { events.add("opened"); }
            public void onAdLeftApplication() { events.add("left"); }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after about 3 seconds (300 rounds of 10 ms) without failing, so callers assert
        // afterwards; idling each round runs callbacks posted to the main looper.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void assertEvent(AdServer server, String event) throws InterruptedException {
        final String request = "/ads/event?event=" + event;
        await(() -> server.requests.contains(request));
        // The request list is the failure message, so a missing event shows what was sent instead.
        assertTrue(server.requests.toString(), server.requests.contains(request));
    }

    static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField does not search superclasses, so callers pass the class that declares
        // the field, e.g. AdController for htmlController.
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The web view the controller preloads the next response into. */
    static WebView preloaded(AdController controller) throws Exception {
        // A new load is detected by identity: the field must point to a different object than
        // before the request.
        final Object before = field(controller, AdController.class, "htmlController");
        await(() -> {
            try {
                return field(controller, AdController.class, "htmlController") != before;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        final Object loader = field(controller, AdController.class, "htmlController");
        // The web view is read reflectively from the replacement object's own class.
        return (WebView) field(loader, loader.getClass(), "a");
    }

    private void load() throws Exception {
        load(Collections.emptyMap(), HTML);
    }

    private void load(Map<String, String> headers, String html) throws Exception {
        server.answer(200, headers, html);
        ad.loadAd(new AdRequest());
        final WebView view = preloaded((AdController) field(ad, InterstitialAd.class, "controller"));
        // The HTML must reach the web view unchanged through loadDataWithBaseURL.
        assertEquals(html, shadowOf(view).getLastLoadDataWithBaseURL().data);
        // Finishing the page twice checks that loaded is reported once, not once per page finish.
        finish(view);
        finish(view);
    }

    static void finish(WebView view) {
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsFromServerAndReportsTheFirstPageFinishOnce() throws Exception {
        load();
        assertEquals(List.of("loaded"), events);
        assertTrue(ad.isLoaded());
        assertTrue(server.requests.get(0).contains("block_id=R-M-1"));
    }

    @Test
    public void emptyAnswerAndMissingBlockIdFailWithTheirCodes() throws Exception {
        server.answer(204, Collections.emptyMap(), "");
        ad.loadAd(new AdRequest());
        // The NO_FILL arrives asynchronously, so the test waits for it before the next request.
        await(() -> !events.isEmpty());
        ad.setBlockId(null);
        ad.loadAd(new AdRequest());
        // The missing block id fails synchronously without a request, as the single server request
        // shows.
        assertEquals(List.of("failed " + AdRequestError.NO_FILL, "failed " + AdRequestError.INVALID_REQUEST), events);
        assertFalse(ad.isLoaded());
        assertEquals(1, server.requests.size());
    }

    private AdActivity show() {
        ad.show();
        // show only fires an intent; setup drives the built activity through create, start and
        // resume.
        return Robolectric.buildActivity(AdActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static View close(AdActivity activity) {
        return close(activity.getWindow().getDecorView());
    }

    private static View close(View view) {
        if ("close".equals(view.getContentDescription())) {
            return view;
        }
        // Depth-first search of the view tree for the content description close; returns null when
        // no view carries it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final View found = close(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void sizedMraidAdTurnsTheScreenToFitAndDelaysItsCloseControl() throws Exception {
        final String html = "<script src=\"mraid.js\"></script>";
        // A 400x300 ad is wider than tall, and the activity answers with landscape orientation.
        load(Map.of("X-Ad-Width", "400", "X-Ad-Height", "300"), html);
        final AdActivity activity = show();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        final WebView view = activity.findViewById(2);
        assertEquals(400, view.getLayoutParams().width);
        finish(view);
        // The close control stays invisible until DelayTimer.DELAY_MILLIS has passed after the
        // page finished.
        assertEquals(View.INVISIBLE, close(activity).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DelayTimer.DELAY_MILLIS));
        assertEquals(View.VISIBLE, close(activity).getVisibility());
    }

    @Test
    public void showDisplaysTheAdReportsImpressionClickAndDismissal() throws Exception {
        load();
        ad.show();
        final Intent intent = shadowOf(app).getNextStartedActivity();
        final ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
        final AdActivity activity = controller.get();
        final WebView view = activity.findViewById(2);
        assertEquals(HTML, shadowOf(view).getLastLoadDataWithBaseURL().data);
        finish(view);
        // Shown is reported only after the page in the activity finishes, followed by an
        // impression request.
        assertEquals(List.of("loaded", "shown"), events);
        assertEvent(server, "impression");

        // A link click sends a click event, opens the landing page with ACTION_VIEW and reports
        // left.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/landing");
        shadowOf(Looper.getMainLooper()).idle();
        assertEvent(server, "click");
        final Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/landing", opened.getDataString());
        assertEquals("left", events.get(2));

        close(activity).performClick();
        assertTrue(activity.isFinishing());
        // Dismissed arrives only once the finishing activity is destroyed, and after that the ad
        // no longer counts as loaded.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "shown", "left", "dismissed"), events);
        assertFalse(ad.isLoaded());
    }
}
