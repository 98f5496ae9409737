/*
 * Drives native ad loading against the server from TestNetwork. setUp serves a small PNG for icons
 * and images, short byte arrays as video files, and a VAST document pointing at a second video. It
 * then resets Native's static switches and records its callbacks in events. Each test puts a
 * "native" waterfall of "testnet" entries that list their ads as JSON, starts a request and waits
 * with AppodealTestBase.await. The checks cover which entries are tried, what lands in the native
 * ad cache, show and click reports, expiry, video download and the duration limit.
 */
package com.appodeal.ads;

import static android.os.Looper.getMainLooper;
import static com.appodeal.ads.AppodealTestBase.await;
import static com.appodeal.ads.AppodealTestBase.waterfall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.appodeal.ads.utils.Downloader;
import com.appodeal.server.AdServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {

    /**
     * Obtained from TestNetwork.setUp in each test and stopped in tearDown.
     */
    private AdServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestNetwork.setUp();
        Appodeal.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG encoded by ImageIO so image decoding in the SDK succeeds; 4×4 pixels keeps it
        // small.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        TestNetwork.files.put("/icon.png", png.toByteArray());
        TestNetwork.files.put("/image.png", png.toByteArray());
        // Three bytes, which the video test reads back as a downloaded file length of 3.
        TestNetwork.files.put("/v.mp4", new byte[]{1, 2, 3});
        // The VAST media URL is built from TestNetwork.mediaBase so its download goes to the same
        // test server.
        TestNetwork.files.put("/vast.xml", ("<VAST><Ad><Creative><MediaFiles><MediaFile type=\"video/mp4\"><![CDATA["
                + TestNetwork.mediaBase + "/v2.mp4]]></MediaFile></MediaFiles></Creative></Ad></VAST>").getBytes());
        TestNetwork.files.put("/v2.mp4", new byte[]{4, 5, 6});
        // Auto-cache is off so a finished load doesn't start another request. The duration check
        // is off because Robolectric has no decoder; the video test turns it on.
        Native.autoCache = false;
        Native.nativeAdType = Native.NativeAdType.Auto;
        Native.checkVideoDuration = false;
        Native.callbacks = new NativeCallbacks() {
            public void onNativeLoaded() { events.add("loaded"); }
            public void onNativeFailedToLoad() { events.add("failed"); }
            public void onNativeShown(NativeAd ad) { events.add("shown " + ad.getTitle()); }
            public void onNativeClicked(NativeAd ad) { events.add("clicked " + ad.getTitle()); }
            public void onNativeExpired() { events.add("expired"); }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JSONObject entry(String id, JSONObject... natives) throws Exception {
        // Each entry carries its ads under "natives" and is handled by the "testnet" network.
        return new JSONObject().put("status", "testnet").put("id", id).put("natives", new JSONArray(natives));
    }

    private static JSONObject ad(String title, String icon) throws Exception {
        // The description is the title plus " text", so "Good" becomes "Good text". Every ad uses
        // "/image.png" unless a test overrides it.
        return new JSONObject().put("title", title).put("text", title + " text").put("icon", icon).put("image", "/image.png");
    }

    /** Duration metadata for the cached file of a media path (no real decoder under Robolectric). */
    private static void duration(String path, long ms) {
        // The metadata must be keyed on the same cached-file URI that Downloader.cacheFile gives
        // for mediaBase plus the path, since that file is what gets measured.
        Uri uri = Uri.fromFile(Downloader.cacheFile(RuntimeEnvironment.getApplication(), TestNetwork.mediaBase + path));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    @Test
    public void loadsThroughTheWaterfallSkippingAnEntryWithAMissingIcon() throws Exception {
        // n1's icon "/missing.png" is not among the served files, so that entry fails and the
        // request moves on to n2.
        server.waterfalls.put("native", waterfall(entry("n1", ad("broken", "/missing.png")), entry("n2", ad("Good", "/icon.png"))));
        Appodeal.context = null;
        Appodeal.cache(Appodeal.currentActivity, Appodeal.NATIVE);
        await(() -> events.contains("loaded"));
        NativeAdPlacement placement = Native.placements.get(0);
        // adIds lists every tried entry in waterfall order, including the failed one.
        assertEquals(List.of("n1", "n2"), placement.adIds);
        // Asking for 5 ads returns 1, because only n2 filled.
        List<NativeAd> ads = Appodeal.getNativeAds(5);
        assertEquals(1, ads.size());
        assertEquals("Good text", ads.get(0).getDescription());
        assertNotNull(ads.get(0).getIcon());
        assertNotNull(ads.get(0).getImage());
    }

    @Test
    public void showAndClickReportOnceAndExpiryEmptiesTheCache() throws Exception {
        // exptime 60000 ms gives the ad a one-minute life; ecpm 2 is expected back in the show
        // report.
        server.waterfalls.put("native", waterfall(entry("n1", ad("A", "/icon.png")).put("exptime", 60000).put("ecpm", 2)));
        Native.requestAds(RuntimeEnvironment.getApplication());
        await(() -> events.contains("loaded"));
        NativeAd ad = Appodeal.getNativeAdCache().ads.get(0);
        // Each call is made twice to prove duplicates are reported once: one "show" and one
        // "click" on the server, and one callback each.
        ad.onImpression();
        ad.onImpression();
        ad.onAdClick();
        ad.onAdClick();
        // The test waits on the click count, and only then checks the show count, which is already
        // 1.
        await(() -> server.count("click") == 1);
        assertEquals(1, server.count("show"));
        // The first "show" body must carry the entry's ecpm of 2 exactly; delta 0 allows no
        // difference.
        assertEquals(2, server.received.stream().filter(e -> e.getKey().equals("show")).findFirst().get().getValue().getDouble("ecpm"), 0);
        assertEquals(List.of("loaded", "shown A", "clicked A"), events);

        // Advancing the looper clock by 61 s passes the 60000 ms exptime, so expiry runs: the
        // cache empties and "expired" is the last event.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(Appodeal.getNativeAdCache().ads.isEmpty());
        assertEquals("expired", events.get(events.size() - 1));
    }

    @Test
    public void videoAndVastAreDownloadedAndTooLongVideosRefused() throws Exception {
        Native.nativeAdType = Native.NativeAdType.Video;
        // Both videos report 5000 ms. This is ignored while the check is off and too long once the
        // limit is set to 1000 below.
        duration("/v.mp4", 5000);
        duration("/v2.mp4", 5000);
        // One entry with two ads: "V" with a direct video file and "X" with a VAST document.
        server.waterfalls.put("native", waterfall(entry("n1", ad("V", "/icon.png").put("video", "/v.mp4"),
                ad("X", "/icon.png").put("vast", "/vast.xml"))));
        Native.requestAds(RuntimeEnvironment.getApplication());
        await(() -> events.contains("loaded"));
        // Ads sit in the cache in the order they were listed under "natives".
        NativeAdWrapper video = (NativeAdWrapper) Appodeal.getNativeAdCache().ads.get(0);
        NativeAdWrapper vast = (NativeAdWrapper) Appodeal.getNativeAdCache().ads.get(1);
        // The cached video is the 3-byte file {1, 2, 3}.
        assertEquals(3, new File(video.getVideoUri().getPath()).length());
        // The VAST document was parsed and its media URL downloaded; the resulting file is the
        // 3-byte "/v2.mp4".
        assertEquals(TestNetwork.mediaBase + "/v2.mp4", vast.getVastModel().getMediaUrl());
        assertEquals(3, new File(vast.getVideoUri().getPath()).length());

        // With the check on and a 1000 ms limit, both 5000 ms videos are refused, so the second
        // request ends in "failed" right after the first "loaded".
        Native.checkVideoDuration = true;
        Native.maxVideoDuration = 1000;
        Native.requestAds(RuntimeEnvironment.getApplication());
        await(() -> events.contains("failed"));
        assertEquals(List.of("loaded", "failed"), events);
    }

    @Test
    public void videosWithoutDurationMetadataStillFinishTheRequest() throws Exception {
        // No duration metadata is registered and "/none.png" is not served, so both ads break. The
        // request must still end with "failed"; otherwise await times out and fails the test.
        Native.nativeAdType = Native.NativeAdType.Video;
        server.waterfalls.put("native", waterfall(entry("n1", ad("V", "/icon.png").put("image", "/none.png").put("video", "/v.mp4"),
                ad("X", "/icon.png").put("image", "/none.png").put("vast", "/vast.xml"))));
        Native.requestAds(RuntimeEnvironment.getApplication());
        await(() -> events.contains("failed"));
    }
}
