/*
 * Robolectric tests of the ad managers against a local test ad server, whose waterfalls each test
 * fills per ad type. setUp points the library at a fresh activity and records every interstitial,
 * banner and MREC callback as a string in events. Each test can then assert both which callbacks
 * fired and in what order. The mdpi qualifier fixes the screen density at 1.
 */
package com.appodeal.ads;

import static com.appodeal.ads.AppodealTestBase.await;
import static com.appodeal.ads.AppodealTestBase.waterfall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appodeal.ads.settings.OptionsFactory;
import com.appodeal.server.AdServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class AdManagerTest {

    private AdServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; tearDown stops it.
        server = TestNetwork.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set so that code looking up the current activity finds this one.
        Appodeal.currentActivity = activity;
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            public void onInterstitialLoaded(boolean isPrecache) { events.add("loaded"); }
            public void onInterstitialFailedToLoad() { events.add("failed"); }
            public void onInterstitialShown() { events.add("shown"); }
            public void onInterstitialClicked() { events.add("clicked"); }
            public void onInterstitialClosed() { events.add("closed"); }
            public void onInterstitialExpired() { events.add("expired"); }
        });
        Appodeal.setBannerCallbacks(new BannerCallbacks() {
            public void onBannerLoaded(int height, boolean isPrecache) { events.add("banner loaded " + height); }
            public void onBannerFailedToLoad() { events.add("banner failed"); }
            public void onBannerShown() { events.add("banner shown"); }
            public void onBannerClicked() { events.add("banner clicked"); }
            public void onBannerExpired() { events.add("banner expired"); }
        });
        Appodeal.setMrecCallbacks(new MrecCallbacks() {
            public void onMrecLoaded(boolean isPrecache) { events.add("mrec loaded"); }
            public void onMrecFailedToLoad() { events.add("mrec failed"); }
            public void onMrecShown() { events.add("mrec shown"); }
            public void onMrecClicked() { events.add("mrec clicked"); }
            public void onMrecExpired() { events.add("mrec expired"); }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * One waterfall entry served by the test network; fail marks whether its load should fail.
     */
    private static JSONObject entry(String id, boolean fail) throws Exception {
        return new JSONObject().put("status", "testnet").put("id", id).put("fail", fail);
    }

    @Test
    public void interstitialLoadsShowsClosesAndCachesAgain() throws Exception {
        server.waterfalls.put("interstitial", waterfall(entry("i1", false)));
        // With auto-caching on, the test expects a new load right after the close.
        InterstitialController.autoCache = true;
        AdManager.getInstance().cache(activity, "interstitial", false);
        await(() -> events.contains("loaded"));
        // Nothing but the one load has fired yet.
        assertEquals(List.of("loaded"), events);

        assertTrue(AdManager.getInstance().showAd(activity, OptionsFactory.getDefault()));
        // Showing should start InterstitialActivity through an intent, which the test then builds
        // itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());
        InterstitialActivity shown = Robolectric.buildActivity(InterstitialActivity.class, started).setup().get();
        // Waits for both the shown callback and one show request on the server.
        await(() -> events.contains("shown") && server.count("show") == 1);
        // The activity must display the same ad object that the last request loaded.
        assertSame(AdManager.getLastRequest().getAd(), shown.ad);

        shown.onBackPressed();
        // Four events: loaded, shown, closed and the auto-cache reload.
        await(() -> events.size() == 4);
        assertTrue(shown.isFinishing());
        assertEquals(List.of("loaded", "shown", "closed", "loaded"), events);
    }

    @Test
    public void failingWaterfallTriesEachEntryThenReportsFailure() throws Exception {
        // Both entries fail, so the waterfall is exhausted.
        server.waterfalls.put("interstitial", waterfall(entry("i1", true), entry("i2", true)));
        AdManager.getInstance().cache(activity, "interstitial", false);
        await(() -> events.contains("failed"));
        AdRequest request = AdManager.getLastRequest();
        // The request records each tried id, in order, before the failure callback.
        assertEquals(List.of("i1", "i2"), request.adIds);
        assertFalse(AdManager.getInstance().isLoaded());
        // With nothing loaded, show returns false.
        assertFalse(AdManager.getInstance().showAd(activity, OptionsFactory.getDefault()));
    }

    @Test
    public void bannerShowsAtBottomWithFlagsAndHides() throws Exception {
        // b1 fails and b2 loads, so the banner comes from the second entry.
        server.waterfalls.put("banner_320", waterfall(entry("b1", true), entry("b2", false)));
        new BannerFactory.BannerBuilder(activity).enableSmartBanners().enableFullWidth().show();
        await(() -> events.contains("banner loaded 100"));
        // Both flags recorded by the test network at load must be set.
        assertTrue(TestNetwork.smartAtLoad && TestNetwork.tabletAtLoad);

        assertTrue(new BannerFactory.BannerShowBuilder(activity).show());
        ViewGroup content = activity.findViewById(android.R.id.content);
        TestNetwork.TestAd ad = (TestNetwork.TestAd) BannerManager.getInstance().getLast().getAd();
        // The banner view is added straight into the activity's content frame.
        assertSame(content, ad.view.getParent());
        // Masking keeps only the vertical part of the gravity, so any horizontal part does not
        // affect the check.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) ad.view.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        await(() -> events.contains("banner shown"));

        // Auto-caching is turned off before hide; the test checks only that hide detaches the
        // view.
        BannerManager.autoCache = false;
        BannerManager.getInstance().hide();
        assertNull(ad.view.getParent());
    }

    @Test
    public void mrecShowsOnlyOnceLoaded() throws Exception {
        // Before any load, the MREC show fails.
        assertFalse(new MrecFactory.ActivityMrecBuilder(activity).show());
        server.waterfalls.put("banner_mrec", waterfall(entry("m1", false)));
        // Loads through the context builder, then shows through the activity builder.
        new MrecFactory.ContextMrecBuilder(activity).load();
        await(() -> events.contains("mrec loaded"));
        assertTrue(new MrecFactory.ActivityMrecBuilder(activity).show());
        TestNetwork.TestAd ad = (TestNetwork.TestAd) MrecDisplay.getInstance().getLast().getAd();
        assertSame(activity.findViewById(android.R.id.content), ad.view.getParent());
        await(() -> events.contains("mrec shown"));
        // Only the MREC callbacks fire, with the load before the show.
        assertEquals(List.of("mrec loaded", "mrec shown"), events);
    }
}
