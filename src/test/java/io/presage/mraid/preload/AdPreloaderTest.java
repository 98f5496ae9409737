/*
 * Tests AdPreloader under Robolectric by starting real preloads and then driving each created
 * WebView's client by hand (onPageFinished, onReceivedError, shouldOverrideUrlLoading) or moving
 * the main looper's clock forward to reach timeouts. Every loader and response callback appends to
 * the shared calls list, so each test compares the exact order of "complete", "failed", "closed
 * <id>" and "refresh" entries. LoadedAdRegistry is static state that outlives a test, so
 * clearRegistry empties the entries owned by responseCallback after each one. The last test fills
 * the registry directly to check how clear treats owners and expiry.
 */
package io.presage.mraid.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.presage.common.network.models.Ad;
import io.presage.common.profig.store.Profig;
import io.presage.common.profig.store.ProfigStore;
import io.presage.mraid.LoadedAdWebViewClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPreloaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ordered log of callbacks; tests compare it whole, so an extra or a missing callback fails
     * the assertion as surely as a wrong one.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The close entry carries the ad id so a test can tell which creative closed.
     */
    private final LoaderCallback loaderCallback = new LoaderCallback() {
        @Override
        public void onLoadComplete() {
            calls.add("complete");
        }

        @Override
        public void onLoadFailed() {
            calls.add("failed");
        }

        @Override
        public void onAdClosed(Ad ad) {
            calls.add("closed " + ad.getId());
        }
    };
    /**
     * Besides logging refreshes, this instance is the owner key for loads and for
     * LoadedAdRegistry.clear, so entries registered with it count as "own".
     */
    private final ResponseCallback responseCallback = () -> calls.add("refresh");

    /**
     * The content "<p>id</p>" lets a test check which markup reached which WebView; for id "b" it
     * is "<p>b</p>".
     */
    private static Ad ad(String id) throws Exception {
        return new Ad(new JSONObject().put("id", id).put("content", "<p>" + id + "</p>"));
    }

    @SuppressWarnings("unchecked")
    private List<WebView> load(String... ids) throws Exception {
        List<Ad> ads = new ArrayList<>();
        for (String id : ids) {
            ads.add(ad(id));
        }
        AdPreloader preloader = AdPreloader.Companion.create(app);
        preloader.load(responseCallback, ads, loaderCallback);
        Field field = AdPreloader.class.getDeclaredField("webViews");
        field.setAccessible(true);
        return (List<WebView>) field.get(preloader);
    }

    @After
    public void clearRegistry() {
        LoadedAdRegistry.clear(responseCallback);
    }

    private static WebViewClient client(WebView webView) {
        // The shadow returns the client currently set, so a test can see that it was swapped after
        // a page finished.
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void allPagesFinishedRegistersAdsAndCompletes() throws Exception {
        List<WebView> webViews = load("a", "b");
        assertEquals(2, webViews.size());
        assertEquals("<p>b</p>", shadowOf(webViews.get(1)).getLastLoadDataWithBaseURL().data);
        client(webViews.get(0)).onPageFinished(webViews.get(0), "about:blank");
        // One finished page out of two must not complete the load.
        assertEquals(new ArrayList<>(), calls);
        client(webViews.get(1)).onPageFinished(webViews.get(1), "about:blank");
        assertEquals(Arrays.asList("complete"), calls);
        // Once the load completes, the finished WebView's client has been replaced by a
        // LoadedAdWebViewClient.
        assertTrue(client(webViews.get(1)) instanceof LoadedAdWebViewClient);
        // 100 seconds is past the 80-second default timeout, so no "failed" afterwards shows
        // completion cancelled the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(Arrays.asList("complete"), calls);
        assertSame(webViews.get(0), LoadedAdRegistry.take("a"));
        assertSame(webViews.get(1), LoadedAdRegistry.take("b"));
    }

    @Test
    public void aPreloadedCreativeThatPostsCloseLeavesTheRegistry() throws Exception {
        WebView webView = load("a").get(0);
        client(webView).onPageFinished(webView, "about:blank");
        // The bridge is held as an Object and postMessage is called by reflection, the way a
        // creative's script posts a message.
        Object bridge = shadowOf(webView).getJavascriptInterface("presage");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"method\":\"close\"}");
        // The close is handled through the main looper, so the looper must be idled before the log
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("complete", "closed a"), calls);
        assertNull(LoadedAdRegistry.take("a"));
    }

    @Test
    public void loadErrorFailsAndStopsCompletion() throws Exception {
        List<WebView> webViews = load("a", "b");
        // The error fails the load at once; the later page finishes must add neither "complete"
        // nor a second "failed".
        client(webViews.get(0)).onReceivedError(webViews.get(0), -2, "host lookup", "http://x");
        client(webViews.get(0)).onPageFinished(webViews.get(0), "about:blank");
        client(webViews.get(1)).onPageFinished(webViews.get(1), "about:blank");
        assertEquals(Arrays.asList("failed"), calls);
    }

    @Test
    public void errorUrlFails() throws Exception {
        List<WebView> webViews = load("a");
        // Returning true keeps the WebView from navigating to the error URL; the load fails and
        // the later page finish adds nothing.
        assertTrue(client(webViews.get(0)).shouldOverrideUrlLoading(webViews.get(0), "presage://error?reason=1"));
        client(webViews.get(0)).onPageFinished(webViews.get(0), "about:blank");
        assertEquals(Arrays.asList("failed"), calls);
    }

    @Test
    public void errorUrlAfterItsPageFinishedDropsTheCreativeFromTheRegistry() throws Exception {
        List<WebView> webViews = load("a", "b");
        client(webViews.get(0)).onPageFinished(webViews.get(0), "about:blank");
        // "b" is still loading, yet an error from "a", whose page already finished, fails the
        // whole load and leaves no "a" entry.
        client(webViews.get(0)).shouldOverrideUrlLoading(webViews.get(0), "presage://error");
        assertEquals(Arrays.asList("failed"), calls);
        assertNull(LoadedAdRegistry.take("a"));
    }

    @Test
    public void timeoutIsProfigsElseEightySeconds() throws Exception {
        load("a");
        // With no stored profig the timeout is 80 s: 79 s pass silently and the 80th second gives
        // "failed".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(79));
        assertEquals(new ArrayList<>(), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("failed"), calls);

        // The profig must be saved before the next load reads it; 5000 gives a timeout after 5 s,
        // so the value is in milliseconds.
        ProfigStore.save(app, new Profig(new JSONObject().put("load_timeout", 5000)));
        load("b");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("failed", "failed"), calls);
    }

    @Test
    public void timeoutDestroysTheStalledCreativeAndTheLoadNeverCompletes() throws Exception {
        List<WebView> webViews = load("a", "b");
        client(webViews.get(1)).onPageFinished(webViews.get(1), "about:blank");
        // Only "a" stalls; after 80 s the load fails, "a" is destroyed and the finished "b" is
        // kept, and a's late finish adds no "complete".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80));
        client(webViews.get(0)).onPageFinished(webViews.get(0), "about:blank");
        assertEquals(Arrays.asList("failed"), calls);
        assertTrue(shadowOf(webViews.get(0)).wasDestroyCalled());
        assertFalse(shadowOf(webViews.get(1)).wasDestroyCalled());
    }

    @Test
    public void clearDropsOwnEntriesAndRefreshesOwnersOfExpiredOnes() throws Exception {
        List<String> other = new ArrayList<>();
        ResponseCallback otherCallback = () -> other.add("refresh");
        WebView webView = new WebView(app);
        // All entries share one WebView because clear only looks at owner and age; the local
        // otherCallback keeps the weak references reachable.
        LoadedAd fresh = new LoadedAd(new WeakReference<>(otherCallback), webView, ad("fresh"));
        LoadedAd expired = new LoadedAd(new WeakReference<>(otherCallback), webView, ad("expired"));
        Field loadTime = LoadedAd.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Setting loadTime to EXPIRY_MS + 1 ms in the past makes this entry just expired.
        loadTime.setLong(expired, System.currentTimeMillis() - LoadedAdRegistry.EXPIRY_MS - 1);
        LoadedAdRegistry.INSTANCE.register(fresh);
        LoadedAdRegistry.INSTANCE.register(expired);
        LoadedAdRegistry.INSTANCE.register(new LoadedAd(new WeakReference<>(responseCallback), webView, ad("own")));

        // Expected result: otherCallback is refreshed once for its one expired entry,
        // responseCallback is never refreshed, the own and expired entries go, and the fresh one
        // stays.
        LoadedAdRegistry.clear(responseCallback);
        assertEquals(Arrays.asList("refresh"), other);
        assertEquals(new ArrayList<>(), calls);
        assertNull(LoadedAdRegistry.take("own"));
        assertNull(LoadedAdRegistry.take("expired"));
        assertNotNull(LoadedAdRegistry.take("fresh"));
    }
}
