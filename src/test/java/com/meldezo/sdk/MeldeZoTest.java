/*
 * Tests bid-based full-screen and native loading. Each test scripts the BidServer's answer, a
 * display manager header and tracking URL headers, then loads through MeldeZo and checks both the
 * listener events and the tracking paths the server recorded. setUp has to run in order: start the
 * server, point MeldeZo's bid URL at it, initialize with only the vast adapter, then build an
 * activity. tearDown stops the server.
 */
package com.meldezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meldezo.server.BidServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nexage.sourcekit.vast.activity.VASTActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeldeZoTest {
    /**
     * A minimal VAST 2.0 inline ad with one media file, which counts as fill, unlike the empty
     * VAST in the no-fill test.
     */
    private static final String VAST_XML = "<VAST version=\"2.0\"><Ad><InLine><Creatives><Creative><Linear>"
            + "<MediaFiles><MediaFile><![CDATA[http://127.0.0.1:9/video.mp4]]></MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    private BidServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    /**
     * Public and static so that HttpToolsTest can reuse it. Each round sleeps 10 ms and then idles
     * the main looper so posted callbacks run, which gives up to 500 rounds, about five seconds,
     * before the "timed out" assertion fails.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        server = new BidServer();
        MeldeZo.setBidUrl(server.url("bid"));
        // A single setting with status "vast" enables the vast adapter; the first test shows what
        // other settings do.
        MeldeZo.initialize(RuntimeEnvironment.getApplication(), Collections.singletonList(new JSONObject().put("status", "vast")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void answer(String displayManager, JSONObject body) {
        Map<String, String> headers = new HashMap<>();
        // The display manager header picks the adapter that handles the answer. Each event header
        // points at its own server path, so "Fill" goes to url("fill") and is recorded as "/fill".
        headers.put("X-Appodeal-Displaymanager", displayManager);
        for (String event : new String[]{"Fill", "Impression", "Finish", "Error"}) {
            headers.put("X-Appodeal-Url-" + event, server.url(event.toLowerCase()));
        }
        server.answer(headers, body.toString());
    }

    private List<JSONObject> settings() throws Exception {
        // The ecpm is given as the string "1.5"; VastTest shows that the request info turns such a
        // string into a number.
        return Collections.singletonList(new JSONObject().put("id", "ad1").put("ecpm", "1.5"));
    }

    /**
     * A loaded ad is stored in the array so the test can show it; every other callback is recorded
     * as text, with its error name where there is one.
     */
    private FullScreenAdListener recorder(FullScreenAd[] loaded) {
        return new FullScreenAdListener() {
            public void onFullScreenAdLoaded(FullScreenAd ad) { loaded[0] = ad; }
            public void onFullScreenAdFailedToLoad(AdError e) { events.add("failed " + e); }
            public void onFullScreenAdFailedToShow(AdError e) { events.add("failedToShow " + e); }
            public void onFullScreenAdShown() { events.add("shown"); }
            public void onFullScreenAdClicked() { events.add("clicked"); }
            public void onFullScreenAdCompleted() { events.add("completed"); }
            public void onFullScreenAdClosed(boolean finished) { events.add("closed " + finished); }
        };
    }

    @Test
    public void anAdapterThatInitializeDidNotNameFailsWith1008() throws Exception {
        // Re-initializing with settings that have no status or status "mraid" still lists vast as
        // supported, yet the vast answer below fails with InternalError and tracks error 1008.
        MeldeZo.initialize(RuntimeEnvironment.getApplication(), Arrays.asList(new JSONObject().put("id", "a"), new JSONObject().put("status", "mraid")));
        assertEquals(Collections.singleton("vast"), MeldeZo.getSupportedAdaptersNames());
        answer("vast", new JSONObject().put("creative", VAST_XML));
        MeldeZo.loadInterstitial(activity, settings(), recorder(new FullScreenAd[1]));
        await(() -> !server.tracked.isEmpty());
        assertEquals(Collections.singletonList("failed InternalError"), events);
        assertEquals(Collections.singletonList("/error?code=1008"), server.tracked);
    }

    @Test
    public void interstitialByBidLoadsThroughVastShowsAndTracks() throws Exception {
        answer("vast", new JSONObject().put("creative", VAST_XML).put("autoclose", true));
        FullScreenAd[] loaded = new FullScreenAd[1];
        MeldeZo.loadInterstitial(activity, settings(), recorder(loaded));
        await(() -> loaded[0] != null);
        // The first posted body is the request info array, and its first element names the display
        // manager and carries the id from settings.
        JSONObject info = new JSONArray(server.posted.get(0)).getJSONObject(0);
        assertEquals("vast", info.getString("displaymanager"));
        assertEquals("ad1", info.getJSONObject("appodeal").getString("id"));

        loaded[0].show(activity);
        // show starts VASTActivity with an intent, and building that activity plays the ad; with
        // autoclose set in the answer, the events end with "closed true".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(VASTActivity.class, intent).setup();
        // Fill, impression and finish make three tracking hits.
        await(() -> server.tracked.size() == 3);
        assertEquals(Arrays.asList("shown", "completed", "closed true"), events);
        assertTrue(server.tracked.containsAll(Arrays.asList("/fill", "/impression", "/finish")));
    }

    @Test
    public void rewardedVideoUnknownDisplayManagerFailsAndReports1008() throws Exception {
        answer("mraid", new JSONObject());
        MeldeZo.loadRewardedVideo(activity, settings(), recorder(new FullScreenAd[1]));
        await(() -> !server.tracked.isEmpty());
        assertEquals(Collections.singletonList("failed InternalError"), events);
        assertEquals(Collections.singletonList("/error?code=1008"), server.tracked);
    }

    @Test
    public void failedFillFireReportsItsCodeAndVastWithoutMediaIsNoFill() throws Exception {
        answer("vast", new JSONObject().put("creative", "<VAST version=\"2.0\"/>"));
        // With the tracking endpoints answering 500 the fill fire fails, and its code 1004 is
        // reported through the error URL.
        server.setTrackingStatus(500);
        MeldeZo.loadInterstitial(activity, settings(), recorder(new FullScreenAd[1]));
        await(() -> server.tracked.size() == 2 && !events.isEmpty());
        // Fill is fired first, then the error; the VAST without media ends the load as NoFill, not
        // as InternalError.
        assertEquals(Arrays.asList("/fill", "/error?code=1004"), server.tracked);
        assertEquals(Collections.singletonList("failed NoFill"), events);
    }

    @Test
    public void noResponseFailsWithInternalError() throws Exception {
        // The server is stopped before the load, so the bid request gets no answer at all.
        server.stop();
        MeldeZo.loadInterstitial(activity, settings(), recorder(new FullScreenAd[1]));
        await(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("failed InternalError"), events);
    }

    @Test
    public void nativeByBidFailsAsNoAdapterLoadsNatives() throws Exception {
        answer("vast", new JSONObject().put("creative", VAST_XML));
        MeldeZo.loadNative(activity, settings(), new NativeListener() {
            public void onNativeExpired() { events.add("expired"); }
            public void onNativeFailedToLoad(AdError e) { events.add("failed " + e); }
            public void onNativeLoaded(NativeAd ad) { events.add("loaded"); }
        });
        await(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("failed InternalError"), events);
        // The posted body is the empty array "[]", so no request info was built for native, and
        // the load fails with InternalError.
        assertEquals("[]", server.posted.get(0));
    }
}
