/*
 * Drives the SDK end to end in one Robolectric JUnit test. An AdServer is loaded with an 8x8 PNG,
 * an init answer holding one placement, and one debug waterfall entry per ad type. One dynamic
 * proxy that prints every callback is registered for all six callback interfaces. The SDK is then
 * initialized once for all types, and each type is awaited in TYPES order and shown; a native ad
 * is instead read and clicked directly. Its "debug" view is clicked and the ad hidden. The test
 * ends by waiting for one click report per type and printing every request the server received.
 */
package com.appodeal.example;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialActivity;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.MrecCallbacks;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.VideoActivity;
import com.appodeal.server.AdServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example app, run under Robolectric: the ad server stand-in answers a debug waterfall for each
 * ad type; the app initializes the SDK, shows each type once it is loaded, and prints every callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    /**
     * NAMES and TYPES are parallel arrays: NAMES[i] labels TYPES[i] in the output, so both must
     * keep the same order and length.
     */
    private static final String[] NAMES = {"interstitial", "skippable video", "banner", "rewarded video", "MREC", "native"};
    private static final int[] TYPES = {Appodeal.INTERSTITIAL, Appodeal.SKIPPABLE_VIDEO, Appodeal.BANNER, Appodeal.REWARDED_VIDEO,
            Appodeal.MREC, Appodeal.NATIVE};

    private Activity activity;

    @Test
    public void run() throws Exception {
        AdServer server = new AdServer();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The waterfall entries point icon and image at this path, so a decodable PNG is served
        // rather than arbitrary bytes.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        server.files.put("/image.png", png.toByteArray());
        server.initAnswer = new JSONObject().put("placements", new JSONArray().put(new JSONObject().put("name", "default")
                .put("reward", new JSONObject().put("amount", 10).put("currency", "gems"))));
        // Keys are the waterfall type names the server answers for; a single entry with status
        // "debug" per type makes the debug network the only one in every waterfall.
        for (String type : new String[]{"interstitial", "video", "banner_320", "rewarded_video", "banner_mrec", "native"}) {
            JSONObject entry = new JSONObject().put("status", "debug").put("id", "debug-" + type).put("ecpm", 1)
                    .put("title", "Example native").put("description", "From the debug network")
                    .put("icon", server.url("/image.png")).put("image", server.url("/image.png"));
            server.waterfalls.put(type, new JSONObject().put("main_id", "example").put("ads", new JSONArray().put(entry)));
        }
        // One proxy implements all six callback interfaces, so a single handler prints every SDK
        // callback whatever its interface; each call returns null.
        Object printer = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{InterstitialCallbacks.class,
                RewardedVideoCallbacks.class, NonSkippableVideoCallbacks.class, BannerCallbacks.class, MrecCallbacks.class,
                NativeCallbacks.class}, (proxy, method, args) -> {
            // Object methods reach the handler too, for example when the SDK compares or hashes
            // the proxy; they get identity equals, a constant hash and a fixed name instead of
            // being printed.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "printer";
            }
            System.out.println("callback: " + method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
        Appodeal.setInterstitialCallbacks((InterstitialCallbacks) printer);
        Appodeal.setRewardedVideoCallbacks((RewardedVideoCallbacks) printer);
        Appodeal.setNonSkippableVideoCallbacks((NonSkippableVideoCallbacks) printer);
        Appodeal.setBannerCallbacks((BannerCallbacks) printer);
        Appodeal.setMrecCallbacks((MrecCallbacks) printer);
        Appodeal.setNativeCallbacks((NativeCallbacks) printer);

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The type flags are ORed into one mask so that a single initialize call requests every
        // format.
        int all = 0;
        for (int type : TYPES) {
            all |= type;
        }
        Appodeal.initialize(activity, "example-app-key", all);
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            // waitUntil pumps the main looper between checks because loading completes through
            // posted callbacks; it fails the test after 500 tries of 10 ms.
            waitUntil(() -> Appodeal.isLoaded(type));
            System.out.println("loaded: " + NAMES[i]);
            if (type == Appodeal.NATIVE) {
                for (NativeAd ad : Appodeal.getNativeAds(1)) {
                    System.out.println("native ad: " + ad.getTitle() + " / " + ad.getDescription());
                    ad.onImpression();
                    ad.onAdClick();
                }
                continue;
            }
            // assertTrue fails the test when a loaded type still cannot be shown.
            boolean shown = Appodeal.show(activity, type);
            System.out.println("show " + NAMES[i] + ": " + shown);
            assertTrue(shown);
            // Robolectric only records an activity the SDK starts, so playFullScreenAd builds it
            // by hand; for banner and MREC nothing was started and it returns at once.
            playFullScreenAd();
            // Banner and MREC place a view tagged "debug" in the window; clicking it and hiding
            // the type ends that format before the next one. When no such view exists, this is
            // skipped.
            View view = activity.getWindow().getDecorView().findViewWithTag("debug");
            if (view != null) {
                view.performClick();
                Appodeal.hide(activity, type);
            }
            idle();
        }
        // Click events reach the server asynchronously, so the test waits until it has counted one
        // "click" per type.
        waitUntil(() -> server.count("click") >= TYPES.length);
        for (Map.Entry<String, JSONObject> request : server.received) {
            System.out.println("server got: " + request.getKey() + " " + request.getValue().optString("type"));
        }
        server.stop();
    }

    /** Opens the full-screen ad the SDK started, taps its placeholder and presses back. */
    private void playFullScreenAd() {
        // getNextStartedActivity gives the intent the SDK started, or null when the shown format
        // started no activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return;
        }
        // Only a VideoActivity intent builds a VideoActivity; any other component is built as
        // InterstitialActivity.
        Class<? extends InterstitialActivity> type = intent.getComponent().getClassName().equals(VideoActivity.class.getName())
                ? VideoActivity.class : InterstitialActivity.class;
        InterstitialActivity ad = Robolectric.buildActivity(type, intent).setup().get();
        // Clicking the placeholder reports the click; idle runs the posted callbacks before the
        // back press closes the ad.
        ad.findViewById(android.R.id.content).findViewWithTag("debug").performClick();
        idle();
        ad.onBackPressed();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep; the final assert checks once more, so a
        // condition that became true in the last round still passes.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
