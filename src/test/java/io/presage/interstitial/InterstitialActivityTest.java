/*
 * Exercises the interstitial activity: launching picks the transparent or opaque activity from the
 * first ad, the ad's HTML is shown in a WebView under a close button, and the close button's delay
 * and the back button come from the stored profig. Closing fires tracking requests, starts the
 * activity again with the remaining ads, and finishes. Destroying the activity dispatches
 * adClosed.
 */
package io.presage.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.sun.net.httpserver.HttpServer;

import io.presage.common.network.models.Ad;
import io.presage.common.profig.store.Profig;
import io.presage.common.profig.store.ProfigStore;
import io.presage.mraid.MraidEventDispatcher;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Ad ad(String id, boolean transparent, String trackingUrl) throws Exception {
        // Ads are built from the same JSON fields the activity reads: id, HTML content,
        // orientation, transparency and tracking URL.
        return new Ad(new JSONObject().put("id", id).put("content", "<p>" + id + "</p>").put("orientation", "landscape")
                .put("transparent", transparent).put("tracking_url", trackingUrl));
    }

    private void saveProfig(long closeDelay, boolean back) throws Exception {
        ProfigStore.save(app, new Profig(new JSONObject().put("close_button_delay", closeDelay).put("back_button_enabled", back)));
    }

    private ActivityController<InterstitialActivity> start(Ad... ads) {
        // The ads travel as a serializable ArrayList under the "ad" extra, the same key launch
        // uses.
        Intent intent = new Intent(app, InterstitialActivity.class).putExtra("ad", new ArrayList<>(Arrays.asList(ads)));
        return Robolectric.buildActivity(InterstitialActivity.class, intent).setup();
    }

    private static ViewGroup frame(InterstitialActivity activity) {
        // The activity's root frame, where child 0 is the WebView and child 1 is the close button.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launchPicksActivityByFirstAdAndPassesAllAds() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty list must start nothing.
        InterstitialActivity.Companion.launch(host, new ArrayList<>());
        assertNull(shadowOf(host).getNextStartedActivity());
        // Only the first ad decides: it is transparent, so the transparent activity starts, though
        // the second ad is not, and both ads are passed along.
        InterstitialActivity.Companion.launch(host, Arrays.asList(ad("a", true, ""), ad("b", false, "")));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(InterstitialTransparentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, ((List<?>) started.getSerializableExtra("ad")).size());
        InterstitialActivity.Companion.launch(host, Arrays.asList(ad("b", false, "")));
        assertEquals(InterstitialActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsAdUnderDelayedCloseButtonThatTracksLaunchesNextAndFinishes() throws Exception {
        BlockingQueue<String> hits = new LinkedBlockingQueue<>();
        // Binding to port 0 picks a free port. Each hit records its query string and gets a 204
        // with no body, where -1 means no response length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // A 2,000 ms close delay, so the button starts hidden and appears once the clock
            // advances by that amount.
            saveProfig(2000, false);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/t";
            InterstitialActivity activity = start(ad("a", false, url), ad("b", false, url)).get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            ViewGroup frame = frame(activity);
            WebView webView = (WebView) frame.getChildAt(0);
            assertEquals("<p>a</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
            ImageButton close = (ImageButton) frame.getChildAt(1);
            assertEquals(View.GONE, close.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(View.VISIBLE, close.getVisibility());

            close.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next activity receives the ads after the current one, here only "b".
            List<?> rest = (List<?>) next.getSerializableExtra("ad");
            assertEquals("b", ((Ad) rest.get(0)).getId());
            assertEquals(1, rest.size());
            assertTrue(activity.isFinishing());
            // The shown and closed requests run off the main thread and may arrive in either
            // order, so they are compared as a set, waiting up to 5 s for each.
            Set<String> tracked = new HashSet<>(Arrays.asList(hits.poll(5, TimeUnit.SECONDS), hits.poll(5, TimeUnit.SECONDS)));
            assertEquals(new HashSet<>(Arrays.asList("event=shown&ad_id=a", "event=closed&ad_id=a")), tracked);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void closeButtonShowsAtOnceWithoutProfigAndDestroyDispatchesAdClosed() throws Exception {
        ActivityController<InterstitialActivity> controller = start(ad("a", false, ""));
        // With no profig saved, there is no close delay, so the button is visible at once.
        assertEquals(View.VISIBLE, frame(controller.get()).getChildAt(1).getVisibility());
        List<String> events = new ArrayList<>();
        MraidEventDispatcher.addListener("a", event -> {
            events.add(event.getValue());
            return Unit.INSTANCE;
        });
        // Walking through pause, stop and destroy must dispatch exactly one adClosed event for the
        // ad's id.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("adClosed"), events);
    }

    @Test
    public void backFinishesOnlyWhenProfigAllows() throws Exception {
        // With back disabled, pressing back must not finish the activity. Saving a profig that
        // enables it changes this for the next launch.
        saveProfig(0, false);
        InterstitialActivity activity = start(ad("a", false, "")).get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        saveProfig(0, true);
        activity = start(ad("a", false, "")).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
