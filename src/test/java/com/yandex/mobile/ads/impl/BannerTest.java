/*
 * Exercises a banner AdView against a local AdServer under Robolectric, covering loading, event
 * reporting and the timed refresh. Each test calls loadAd, then load waits for the controller to
 * preload a fresh web view, checks the count of /ads requests and reports the page finished.
 * pending reads refresh state from the next task posted on the paused main looper, and listener
 * callbacks are recorded as strings in events so their order can be compared.
 */
package com.yandex.mobile.ads.impl;

import static com.yandex.mobile.ads.impl.InterstitialTest.HTML;
import static com.yandex.mobile.ads.impl.InterstitialTest.await;
import static com.yandex.mobile.ads.impl.InterstitialTest.field;
import static com.yandex.mobile.ads.impl.InterstitialTest.finish;
import static com.yandex.mobile.ads.impl.InterstitialTest.preloaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;
import com.yandex.mobile.ads.MobileAds;
import com.yandex.mobile.ads.server.AdServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private final List<String> events = new ArrayList<>();
    private AdServer server;
    private AdView view;
    private BannerController banner;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        // Every response carries a 30000 ms refresh interval until a test replaces the answer,
        // which is why each later reload is expected 30000 ms out.
        server.answer(200, Map.of("X-Refresh-Interval", "30000"), HTML);
        MobileAds.setAdServerUrl(server.url());
        view = new AdView(RuntimeEnvironment.getApplication());
        view.setBlockId("R-M-2");
        view.setAdSize(AdSize.BANNER_320x50);
        view.setAdEventListener(new AdEventListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailedToLoad(AdRequestError error) { events.add("failed " + error.getCode()); }
            public void onAdLeftApplication() { events.add("left"); }
        });
        // The controller is private to AdView, so it is read by reflection; preloaded needs it to
        // watch for the swapped-in web view.
        banner = (BannerController) field(view, AdView.class, "controller");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads through the server; returns the web view the ad was preloaded in. */
    private WebView load(int requests) throws Exception {
        // Blocks until a new web view is preloaded, so the request count is checked only after the
        // server has answered.
        final WebView web = preloaded(banner);
        assertEquals(requests, adRequests());
        finish(web);
        return web;
    }

    private long adRequests() {
        return server.requests.stream().filter(r -> r.startsWith("/ads?")).count();
    }

    /** Milliseconds until the pending reload, or -1 when none is posted. */
    private static long pending() {
        final Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        // Robolectric reports a zero duration when nothing is queued; otherwise the scheduled
        // uptime minus now gives the delay, e.g. 30000 right after a load.
        return next.isZero() ? -1 : next.toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void loadsTheHtmlBannerIntoItsWebView() throws Exception {
        view.loadAd(new AdRequest());
        final WebView web = load(1);
        // The preloaded web view becomes the banner's first child once the page finishes.
        assertSame(web, view.getChildAt(0));
        assertEquals(HTML, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(List.of("loaded"), events);
        InterstitialTest.assertEvent(server, "impression");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/landing");
        InterstitialTest.assertEvent(server, "click");
    }

    @Test
    public void reloadsAfterTheIntervalFollowingALoadAFailureOrAVisibilityChange() throws Exception {
        view.loadAd(new AdRequest());
        load(1);
        assertEquals(30000, pending());
        // A 204 makes the timed reload fail with NO_FILL, yet the refresh is still re-armed at the
        // same interval.
        server.answer(204, Map.of(), "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        await(() -> events.size() == 2);
        assertEquals(List.of("loaded", "failed " + AdRequestError.NO_FILL), events);
        assertEquals(30000, pending());

        // Hiding the window cancels the pending reload, and showing it again posts a fresh one for
        // the full interval, so the third request comes from that repost.
        view.dispatchWindowVisibilityChanged(View.GONE);
        assertEquals(-1, pending());
        view.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertEquals(30000, pending());
        server.answer(200, Map.of("X-Refresh-Interval", "30000"), HTML);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        load(3);
        assertEquals(List.of("loaded", "failed " + AdRequestError.NO_FILL, "loaded"), events);
    }

    @Test
    public void reloadsFailingWithCodesTwoAndFiveAndDestroyStopTheRefresh() throws Exception {
        view.loadAd(new AdRequest());
        load(1);
        // With no block id the reload fails with INVALID_REQUEST before any request reaches the
        // server, and no further reload is posted.
        view.setBlockId(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        assertEquals("failed " + AdRequestError.INVALID_REQUEST, events.get(1));
        assertEquals(-1, pending());

        view.setBlockId("R-M-2");
        view.loadAd(new AdRequest());
        load(2);
        // An oversize width makes the next reload fail with INVALID_SIZE, which likewise stops the
        // refresh; events then hold loaded, failed, loaded, failed.
        view.setAdSize(new AdSize(100000, 50));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        assertEquals("failed " + AdRequestError.INVALID_SIZE, events.get(3));
        assertEquals(-1, pending());

        // A visibility change re-arms even a stopped refresh, which destroy then cancels while
        // also removing the web view.
        view.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertEquals(30000, pending());
        view.destroy();
        assertEquals(-1, pending());
        assertEquals(0, view.getChildCount());
        // Only the two loadAd calls reached the server; neither failed reload did.
        assertEquals(2, adRequests());
    }
}
