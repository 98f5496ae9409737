/*
 * Robolectric tests of initialization, network registration, consent handling and showing. They
 * use the shared server, activity, events, entry, waterfall, last and await helpers from
 * AppodealTestBase. Each test sets the server's init answer or waterfalls before initialize, waits
 * for the expected request count, then checks the recorded requests and the callbacks logged in
 * events.
 */
package com.appodeal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.appodeal.ads.utils.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppodealTest extends AppodealTestBase {

    @Test
    public void initializeSendsInitRegistersNetworksOnceAppliesConsentAndStartsCaching() throws Exception {
        // Consent false with an empty gdpr object, which the test expects to put consent settings
        // in the restricted state.
        server.initAnswer.put("consent", new JSONObject().put("consent", false).put("gdpr", new JSONObject()));
        server.waterfalls.put("rewarded_video", waterfall(entry("debug", "b")));
        server.waterfalls.put("video", waterfall(entry("debug", "v")));

        // Two ad types are initialized, so two get requests are awaited.
        Appodeal.initialize(activity, "app-key", Appodeal.REWARDED_VIDEO | Appodeal.SKIPPABLE_VIDEO);
        await(() -> server.count("get") == 2);

        assertEquals("app-key", last("init").getString("app_key"));
        assertTrue(ConsentSettings.isRestricted());
        assertFalse(Appodeal.isInitializing);
        AdapterFactory registry = RewardedVideoManager.getAdapterList();
        // A copy of the registered networks, compared after a second init to show that it
        // registers nothing again and keeps the same instance.
        Map<String, AdNetwork> networks = Map.copyOf(registry.getNetworks());
        AdNetwork debug = registry.getNetwork("debug");
        assertNotNull(debug);
        // The skippable video adapters also hold the network.
        assertNotNull(SkippableVideoManager.getAdapters().getNetwork("debug"));
        registry.init(activity);
        assertEquals(networks, registry.getNetworks());
        assertSame(debug, registry.getNetwork("debug"));
        // Auto-caching then loads both types; the skippable video result is expected as an
        // interstitial callback.
        await(() -> events.contains("onRewardedVideoLoaded[false]") && events.contains("onInterstitialLoaded[false]"));
    }

    @Test
    public void registerSkipsNetworksWhoseClassesOrActivitiesAreMissing() {
        // Anonymous subclass of the factory; the test expects it to end up with only the one fully
        // present network.
        AdapterFactory factory = new AdapterFactory() {
        };
        // A network is skipped when a required class or an activity class cannot be found; only
        // one with both present is kept.
        factory.register(activity, builder("no-class", new String[]{"com.example.Missing"}, new String[0]));
        factory.register(activity, builder("no-activity", new String[0], new String[]{"com.example.MissingActivity"}));
        factory.register(activity, builder("present", new String[]{"com.appodeal.ads.Ad"}, new String[]{"com.appodeal.ads.VideoActivity"}));
        assertEquals(java.util.Set.of("present"), factory.getNetworks().keySet());
    }

    /**
     * Minimal builder that reports the given name, required classes and activity classes.
     */
    private static AdNetworkBuilder builder(final String name, final String[] classes, final String[] activities) {
        return new AdNetworkBuilder() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public AdNetwork createNetwork() {
                return new AdNetwork(this);
            }

            @Override
            public String[] getRequiredClasses() {
                return classes;
            }

            @Override
            public String[] getActivityClasses() {
                return activities;
            }
        };
    }

    @Test
    public void restrictedConsentStripsBlockedKeysAdvertisingIdUserSettingsAndLocation() throws Exception {
        // Age and location are set before init, so they would appear in the request if allowed.
        Appodeal.getUserSettings(activity).setAge(30).setLocation(1.5, 2.5);
        // do_not_collect lists sdk, which should remove that key from the request.
        server.initAnswer.put("consent", new JSONObject().put("consent", false)
                .put("gdpr", new JSONObject().put("do_not_collect", new JSONArray().put("sdk"))));
        Appodeal.initialize(activity, "app-key", Appodeal.REWARDED_VIDEO);
        await(() -> server.count("get") == 1);

        JSONObject request = last("get");
        assertFalse(request.has("sdk"));
        // While restricted, ifa must equal this literal, user settings and latitude are absent,
        // and the app key is still sent.
        assertEquals("00000000-0000-0000-0000-000000000000", request.getString("ifa"));
        assertFalse(request.has("user_settings"));
        assertFalse(request.has("lat"));
        assertEquals("app-key", request.getString("app_key"));

        // Consent is granted afterwards: a request built directly now carries the sdk key, the
        // age, the latitude and an ifa that differs from the restricted literal.
        ConsentSettings.applyGdprConsent(activity, new JSONObject().put("consent", true).put("gdpr", new JSONObject()));
        JSONObject open = new AdRequestEvent.Builder(activity, 0, "rewarded_video").build().body();
        assertTrue(open.has("sdk"));
        assertEquals(30, open.getJSONObject("user_settings").getInt("age"));
        assertEquals(1.5, open.getDouble("lat"), 0);
        assertFalse(open.getString("ifa").startsWith("00000000"));
    }

    @Test
    public void showBeforeAnyLoadReturnsFalseAndCallsNothing() throws Exception {
        // With auto-caching off, initialize sends no get request, so nothing is loaded.
        Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, false);
        Appodeal.initialize(activity, "app-key", Appodeal.REWARDED_VIDEO);
        // Waits only for the manager's initialized flag.
        await(() -> RewardedVideoManager.initialized);

        assertFalse(Appodeal.show(activity, Appodeal.REWARDED_VIDEO));
        assertFalse(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
        assertEquals(0, server.count("get"));
        assertTrue(events.isEmpty());
        // A failed show must neither fire a callback nor start an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showOfATypeNotInitializedLogsAndReturnsFalse() {
        // Debug level so that the refusals are logged; it is reset to none after both calls.
        Appodeal.setLogLevel(Log.LogLevel.debug);
        ShadowLog.clear();
        assertFalse(Appodeal.show(activity, Appodeal.SKIPPABLE_VIDEO));
        assertFalse(Appodeal.show(activity, Appodeal.REWARDED_VIDEO));
        Appodeal.setLogLevel(Log.LogLevel.none);
        // Expects one line ending in "isn't initialized" per refused type, under the library's log
        // tag.
        assertEquals(2, ShadowLog.getLogsForTag("Appodeal").stream().filter(l -> l.msg.endsWith("isn't initialized")).count());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(events.isEmpty());
    }
}
