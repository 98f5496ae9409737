/*
 * Gives Robolectric tests a shared fixture. setUp puts the SDK's static manager fields, consent
 * flags and settings back to defaults, starts a fresh AdServer whose init answer holds a "default"
 * placement worth 5 coins, builds a host activity, and registers one dynamic proxy as the
 * rewarded, non-skippable and interstitial callbacks. The proxy appends every callback to events.
 * Tests poll events through await, which keeps pumping the main looper because server answers
 * arrive on other threads. tearDown turns auto-caching off and drains the looper before stopping
 * the server. last and open read back what the server received and which activity the host
 * started.
 */
package com.appodeal.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.appodeal.ads.settings.AppSettings;
import com.appodeal.ads.settings.OptionsFactory;
import com.appodeal.server.AdServer;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** The ad server stand-in, a host activity, the SDK's static state reset, and the app's callbacks recorded. */
abstract class AppodealTestBase {

    /**
     * Replaced in every setUp and stopped in tearDown, so its received list only holds the current
     * test's requests.
     */
    AdServer server;
    Activity activity;
    /** Each callback the app got: method name, then its arguments when it has any. */
    final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * One proxy implements all three interfaces, so a single list keeps the order of callbacks
     * across formats. For example, onRewardedVideoClosed(true) is stored as
     * "onRewardedVideoClosed[true]", and a call with no arguments is stored as its bare name.
     */
    final Object callbacks = Proxy.newProxyInstance(Appodeal.class.getClassLoader(), new Class<?>[]{RewardedVideoCallbacks.class,
            NonSkippableVideoCallbacks.class, InterstitialCallbacks.class}, (proxy, method, args) -> {
        // Object methods are answered here instead of being recorded: equals is identity, hashCode
        // is 0 and toString is a fixed label. Falling through would return null for equals or
        // hashCode, and a proxy returning null for a primitive result throws NullPointerException.
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "callbacks";
        }
        // The list is copy-on-write, so adds from whichever thread the SDK calls back on don't
        // disturb a test that is reading it at the same time.
        events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
        // Every recorded callback returns void, so null is the only answer needed.
        return null;
    });

    @Before
    public void setUp() throws Exception {
        // These static fields outlive a single test, so each one is set back here; clearing the
        // request lists drops ads that an earlier test cached.
        RewardedVideoManager.rewardedVideoRequests.clear();
        RewardedVideoManager.initialized = RewardedVideoManager.initRunning = false;
        RewardedVideoManager.autoCache = true;
        RewardedVideoManager.lastLoadTime = 0;
        RewardedVideoManager.defaultTimeout = 5000;
        RewardedVideoManager.rewardedVideoHandler = null;
        RewardedVideoManager.adParams = OptionsFactory.getDefault();
        SkippableVideoManager.adList.clear();
        SkippableVideoManager.initialized = SkippableVideoManager.initializing = false;
        SkippableVideoManager.lastLoadTime = 0;
        SkippableVideoManager.controller = null;
        InterstitialController.autoCache = true;
        InterstitialController.cacheRetryDelay = 5000;
        Appodeal.isInitializing = Appodeal.adsDisabled = false;
        // Consent is enabled and given, with no blocked keys, so networks build unrestricted
        // requests unless a test turns the flag off.
        ConsentSettings.setEnabled(true);
        ConsentSettings.setConsentFlag(true);
        ConsentSettings.resetBlockedKeys();
        // The config is cleared before AppSettings.refresh, so settings are rebuilt without an
        // earlier test's config.
        ConfigProvider.setConfig(null);
        AppSettings.refresh();
        // Only age and location are cleared here; NetworkAdsTest.resetFlags clears gender and
        // keywords.
        Appodeal.getUserSettings(null).setAge(null).setLocation(null, null);
        server = new AdServer();
        // This placement is where the rewarded finish callback gets its values, which is why a
        // test expects "onRewardedVideoFinished[5.0, coins]".
        server.initAnswer = new JSONObject().put("placements", new JSONArray()
                .put(new JSONObject().put("name", "default").put("reward", new JSONObject().put("amount", 5).put("currency", "coins"))));
        // setup() takes the activity through create, start and resume, so the SDK gets a resumed
        // activity to show into.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Appodeal.setRewardedVideoCallbacks((RewardedVideoCallbacks) callbacks);
        Appodeal.setNonSkippableVideoCallbacks((NonSkippableVideoCallbacks) callbacks);
        Appodeal.setInterstitialCallbacks((InterstitialCallbacks) callbacks);
    }

    /** Lets the requests still on their way land here, not in the next test. */
    @After
    public void tearDown() throws InterruptedException {
        // Turning auto-cache off for these three formats stops a finished show from starting a new
        // load that would outlive the test.
        Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO | Appodeal.SKIPPABLE_VIDEO | Appodeal.INTERSTITIAL, false);
        // Five rounds of a 40 ms sleep followed by a looper idle give answers already in flight
        // about 200 ms to arrive and be handled within this test.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            shadowOf(getMainLooper()).idle();
        }
        // The server is stopped last, so the requests drained above still get their answers.
        server.stop();
    }

    /**
     * Every entry gets ecpm 1; callers add keys such as ad_unit_id or html by chaining put, which
     * returns the same object.
     */
    static JSONObject entry(String network, String id) throws Exception {
        return new JSONObject().put("status", network).put("id", id).put("ecpm", 1);
    }

    static JSONObject waterfall(JSONObject... entries) throws Exception {
        return new JSONObject().put("ads", new JSONArray(Arrays.asList(entries))).put("main_id", "main");
    }

    /** Runs the main looper until the condition holds (answers come from the server's threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep each, roughly five seconds plus looper work, before
        // giving up.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // On timeout this final check fails the test with an assertion error instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** The body of the last request to that path. */
    JSONObject last(String path) {
        // Each matching entry overwrites body, so the latest request to the path wins; the result
        // is null when nothing was sent there.
        JSONObject body = null;
        for (Map.Entry<String, JSONObject> e : server.received) {
            body = e.getKey().equals(path) ? e.getValue() : body;
        }
        return body;
    }

    /** Creates the activity the host activity started last (Robolectric only records the intent). */
    <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity takes the recorded intent off the queue, so each call opens the
        // next activity that was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
