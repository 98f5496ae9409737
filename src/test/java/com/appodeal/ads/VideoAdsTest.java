/*
 * Runs rewarded and skippable video through the waterfall with the debug network. The tests cover
 * loading past an unknown network and a no-fill entry, showing in VideoActivity, clicking,
 * closing, and the stats, show, click and finish reports sent to the test server. Rewarded video
 * also fires the non-skippable callbacks, so each rewarded event is checked together with its
 * onNonSkippableVideo twin. Timed cases move the main looper's clock forward with idleFor instead
 * of sleeping, so expiry and retry backoff are checked to the millisecond.
 */
package com.appodeal.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest extends AppodealTestBase {

    /** Unknown network, then a debug entry without fill, then one that loads. */
    private static JSONObject failingThenLoading() throws Exception {
        // "nosuch" has no adapter, "a" is asked but returns no fill, and "b" loads, so the stats
        // list only a and b as requests.
        return waterfall(entry("nosuch", "x"), entry("debug", "a").put("no_fill", true), entry("debug", "b"));
    }

    @Test
    public void rewardedVideoLoadsPastFailuresShowsRewardsAndReports() throws Exception {
        server.waterfalls.put("rewarded_video", failingThenLoading());
        Appodeal.initialize(activity, "app-key", Appodeal.REWARDED_VIDEO);
        await(() -> events.contains("onRewardedVideoLoaded[false]") && events.contains("onNonSkippableVideoLoaded[false]"));
        assertTrue(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
        await(() -> server.count("stats") == 1);
        // The requests array lists only the entries that were actually asked, in waterfall order.
        assertEquals("[\"a\",\"b\"]", new JSONObject(last("stats").getString("ext")).getJSONArray("requests").toString());

        assertTrue(Appodeal.show(activity, Appodeal.REWARDED_VIDEO));
        VideoActivity video = open(VideoActivity.class);
        // Clicking the view tagged "debug" produces the click report; idle runs the posted click
        // handling before the back press.
        video.rootLayout.findViewWithTag("debug").performClick();
        shadowOf(getMainLooper()).idle();
        // Closing after the click counts as finished, which gives the "[true]" on both closed
        // events.
        video.onBackPressed();
        await(() -> events.contains("onRewardedVideoClosed[true]") && events.contains("onNonSkippableVideoClosed[true]"));
        assertTrue(events.containsAll(List.of("onRewardedVideoShown", "onNonSkippableVideoShown",
                "onRewardedVideoFinished[5.0, coins]", "onNonSkippableVideoFinished")));
        await(() -> server.count("show") == 1 && server.count("click") == 1 && server.count("finish") == 1);
        // The show report names b, the entry that filled, with ecpm 1, although the entry itself
        // sets no ecpm.
        assertEquals("b", last("show").getString("ext"));
        assertEquals(1, last("show").getDouble("ecpm"), 0);
        assertTrue(video.isFinishing());
    }

    @Test
    public void loadedRewardedVideoExpiresAfterItsExpTime() throws Exception {
        // An exptime of 1000 means the loaded ad expires after 1000 ms of looper time.
        server.waterfalls.put("rewarded_video", waterfall(entry("debug", "b").put("exptime", 1000)));
        Appodeal.initialize(activity, "app-key", Appodeal.REWARDED_VIDEO);
        await(() -> events.contains("onRewardedVideoLoaded[false]"));
        assertFalse(events.contains("onRewardedVideoExpired"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(() -> events.containsAll(List.of("onRewardedVideoExpired", "onNonSkippableVideoExpired")));
    }

    @Test
    public void emptyWaterfallFailsAndRetriesAfterTheBackoff() throws Exception {
        server.waterfalls.put("rewarded_video", waterfall());
        Appodeal.initialize(activity, "app-key", Appodeal.REWARDED_VIDEO);
        await(() -> events.contains("onRewardedVideoFailedToLoad") && events.contains("onNonSkippableVideoFailedToLoad"));
        // After 4900 ms there is still only the first failure, and 100 ms later the second one
        // arrives, so the retry fires at the 5000 ms mark.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(1, failures());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> failures() == 2);
        // There is one recorded request per attempt, and the timeout default stays at 10000.
        assertEquals(2, RewardedVideoManager.rewardedVideoRequests.size());
        assertEquals(10000, RewardedVideoManager.defaultTimeout);
    }

    private long failures() {
        // Only rewarded failures are counted, so the non-skippable twin of each failure is not
        // counted twice.
        return events.stream().filter("onRewardedVideoFailedToLoad"::equals).count();
    }

    @Test
    public void skippableVideoLoadsPastFailuresAndReportsThroughTheInterstitialCallbacks() throws Exception {
        server.waterfalls.put("video", failingThenLoading());
        Appodeal.initialize(activity, "app-key", Appodeal.SKIPPABLE_VIDEO);
        await(() -> events.contains("onInterstitialLoaded[false]"));
        assertTrue(Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO));
        await(() -> server.count("stats") == 1);
        assertEquals("[\"a\",\"b\"]", new JSONObject(last("stats").getString("ext")).getJSONArray("requests").toString());

        // Auto cache is turned off before the show so the close starts no new load, which is why
        // exactly one get is counted at the end.
        Appodeal.setAutoCache(Appodeal.SKIPPABLE_VIDEO, false);
        assertTrue(Appodeal.show(activity, Appodeal.SKIPPABLE_VIDEO));
        VideoActivity video = open(VideoActivity.class);
        video.rootLayout.findViewWithTag("debug").performClick();
        shadowOf(getMainLooper()).idle();
        video.onBackPressed();
        await(() -> events.contains("onInterstitialClosed"));
        assertTrue(events.containsAll(List.of("onInterstitialShown", "onInterstitialClicked")));
        await(() -> server.count("show") == 1 && server.count("click") == 1 && server.count("finish") == 1);
        assertEquals(1, last("show").getDouble("ecpm"), 0);
        assertEquals(1, server.count("get"));
    }

    @Test
    public void debugModeLoadsOnlyTheDebugNetwork() throws Exception {
        server.waterfalls.put("rewarded_video", waterfall(entry("nosuch", "x"), entry("debug", "a").put("no_fill", true)));
        server.waterfalls.put("video", waterfall(entry("nosuch", "x"), entry("debug", "a").put("no_fill", true)));
        // With auto cache off, initialize loads nothing; only the builders below start the loads,
        // both in debug mode.
        Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO | Appodeal.SKIPPABLE_VIDEO, false);
        Appodeal.initialize(activity, "app-key", Appodeal.REWARDED_VIDEO | Appodeal.SKIPPABLE_VIDEO);
        await(() -> RewardedVideoManager.initialized && SkippableVideoManager.initialized);

        new RewardedVideoBuilders.CacheBuilder(activity).enableDebug().start();
        new AdBuilders.CacheBuilder(activity).debug().cache();
        await(() -> events.contains("onRewardedVideoLoaded[false]") && events.contains("onInterstitialLoaded[false]"));
        // A debug load has its own request name and no ad ids, so the waterfall's entries,
        // including "nosuch" and the no-fill "a", are never asked.
        assertEquals("debug_rewarded_video", RewardedVideoManager.getLastAdRequest().name);
        assertEquals("debug", RewardedVideoManager.getLastAdRequest().rewardedVideo.getNetworkName());
        assertTrue(RewardedVideoManager.getLastAdRequest().adIds.isEmpty());
        assertEquals("debug", SkippableVideoManager.getLastAd().rewardedVideo.getNetworkName());
        assertTrue(SkippableVideoManager.getLastAd().adIds.isEmpty());
    }
}
