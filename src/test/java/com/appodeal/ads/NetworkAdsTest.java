/*
 * Takes one waterfall entry per network through the manager of its format. setUp extends the base
 * reset to the banner, MREC and native managers and records their callbacks in the same events
 * list. It also sets the markup and video URL that StandIn.served hands out. loadAndShow puts a
 * one-entry waterfall, initializes for the format, waits for the loaded callback, shows the ad and
 * waits for the expected shown callbacks. Tests then inspect the request or ad the managers kept
 * last, or the AdRequest most recently loaded on the "admob" path. resetFlags undoes the user
 * settings and native switches a test changed.
 */
package com.appodeal.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.appodeal.ads.networks.AdMobNetwork;
import com.appodeal.ads.networks.FacebookNetwork;
import com.google.android.gms.ads.AdRequest;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Each network's ads through the manager of their format, against the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdsTest extends AppodealTestBase {

    private static final String MEDIA = "https://cdn.example/ad.mp4";

    @Before
    @Override
    public void setUp() throws Exception {
        super.setUp();
        // The interstitial, banner and MREC managers are singletons, so their requests and
        // registered networks are cleared before each test.
        for (AdManager m : new AdManager[]{AdManager.getInstance(), BannerManager.getInstance(), MrecDisplay.getInstance()}) {
            m.requests.clear();
            m.adapters.networks.clear();
        }
        Native.adapters.networks.clear();
        Native.placements.clear();
        Appodeal.getNativeAdCache().ads.clear();
        // A second proxy covers the formats the base proxy lacks and writes to the same events
        // list, so callbacks from all formats share one order.
        Object formats = Proxy.newProxyInstance(Appodeal.class.getClassLoader(),
                new Class<?>[]{BannerCallbacks.class, MrecCallbacks.class, NativeCallbacks.class}, (proxy, method, args) -> {
                    // Arguments of Loaded callbacks are dropped, so a banner load is recorded as
                    // "onBannerLoaded" whatever its height. Other callbacks keep their arguments,
                    // which is why the native test matches onNativeShown by prefix.
                    events.add(method.getName() + (args == null || method.getName().contains("Loaded") ? "" : Arrays.toString(args)));
                    return null;
                });
        Appodeal.setBannerCallbacks((BannerCallbacks) formats);
        Appodeal.setMrecCallbacks((MrecCallbacks) formats);
        Appodeal.setNativeCallbacks((NativeCallbacks) formats);
        // The HTML served for every ad is a video tag pointing at MEDIA, also given as "video";
        // the media URL assertions compare against that value.
        StandIn.served = new JSONObject().put("html", "<video src=\"" + MEDIA + "\"></video>").put("video", MEDIA);
        BannerManager.autoCache = MrecDisplay.autoCache = Native.autoCache = true;
        // Cleared so a test reads only the request its own load built.
        AdRequest.lastLoaded = null;
    }

    @After
    public void resetFlags() {
        // These values are static and would otherwise carry into the next test.
        AppodealSettings.childDirected = false;
        Appodeal.getUserSettings(null).setGender(null).setKeywords(null);
        Native.cacheIcon = Native.cacheMedia = true;
    }

    private static JSONObject unit(String network, String id) throws Exception {
        // The ad unit id is "unit-" plus the entry id, for example "unit-a1".
        return entry(network, id).put("ad_unit_id", "unit-" + id);
    }

    private static JSONObject markup(String network, String id) throws Exception {
        // Markup-based entries carry HTML such as "<div>n1</div>" instead of an ad unit id.
        return entry(network, id).put("html", "<div>" + id + "</div>");
    }

    /** Initializes with the type's waterfall, waits for loaded, shows, waits for the shown events. */
    private void loadAndShow(int type, String waterfallType, JSONObject entry, String loaded, String... shown) throws Exception {
        server.waterfalls.put(waterfallType, waterfall(entry));
        Appodeal.initialize(activity, "app-key", type);
        await(() -> events.contains(loaded));
        // isLoaded is asserted before show, so a failed load is not mistaken for a failed show.
        assertTrue(Appodeal.isLoaded(type));
        assertTrue(Appodeal.show(activity, type));
        // containsAll ignores order, so only the presence of each shown callback is checked.
        await(() -> events.containsAll(List.of(shown)));
    }

    @Test
    public void admobInterstitialRequestCarriesTheUserSettingsAndShows() throws Exception {
        // Child-directed, gender, keywords and location are set before the load, so the request is
        // built with them.
        AppodealSettings.childDirected = true;
        Appodeal.getUserSettings(activity).setGender(UserSettings.Gender.FEMALE).setKeywords("games,cars").setLocation(1.0, 2.0);
        loadAndShow(Appodeal.INTERSTITIAL, "interstitial", unit("admob", "a1"), "onInterstitialLoaded[false]",
                "onInterstitialShown", "onInterstitialClosed");
        AdRequest request = AdRequest.lastLoaded;
        assertTrue(request.isChildDirected());
        // A location was set, but the request must still carry none.
        assertNull(request.getLocation());
        // The keywords arrive as the single string "games,cars", not split at the comma.
        assertEquals(Set.of("games,cars"), request.getKeywords());
        // FEMALE is expected to arrive as gender 2.
        assertEquals(2, request.getGender());
        // With consent given, no extras bundle for AdMobAdapter is attached.
        assertNull(request.getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void admobRequestUnderRestrictedConsentAsksForNonPersonalisedAds() throws Exception {
        // With the consent flag false, the request is expected to carry npa "1", no keywords and
        // gender 0, despite the user settings.
        ConsentSettings.setConsentFlag(false);
        Appodeal.getUserSettings(activity).setGender(UserSettings.Gender.MALE).setKeywords("games");
        loadAndShow(Appodeal.MREC, "banner_mrec", unit("admob", "m1"), "onMrecLoaded", "onMrecShown");
        AdRequest request = AdRequest.lastLoaded;
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertTrue(request.getKeywords().isEmpty());
        assertEquals(0, request.getGender());
    }

    @Test
    public void amazonBannerShowsAndReportsClicksAndItsMarkupMediaUrl() throws Exception {
        loadAndShow(Appodeal.BANNER_BOTTOM, "banner_320", unit("amazon_ads", "b1"), "onBannerLoaded", "onBannerShown");
        // Fully qualified because the imported AdRequest is the Google Mobile Ads class.
        com.appodeal.ads.AdRequest last = BannerManager.getInstance().getLast();
        // The ad's media URL comes from the served markup's video address.
        assertEquals(MEDIA, last.getAd().getMediaUrl());
        // Clicking the banner view must reach the app as onBannerClicked.
        last.view.performClick();
        await(() -> events.contains("onBannerClicked"));
    }

    @Test
    public void appNexusInterstitialOpensItsMraidViewInInterstitialActivity() throws Exception {
        loadAndShow(Appodeal.INTERSTITIAL, "interstitial", markup("appnexus", "n1"), "onInterstitialLoaded[false]");
        // The interstitial activity is built from the started intent; clicking its content and
        // pressing back must produce the click and close callbacks.
        InterstitialActivity shown = open(InterstitialActivity.class);
        await(() -> events.contains("onInterstitialShown"));
        shown.content.performClick();
        shown.onBackPressed();
        await(() -> events.containsAll(List.of("onInterstitialClicked", "onInterstitialClosed")));
    }

    @Test
    public void applovinSkippableVideoClearsTheOldCacheAndPlaysThrough() throws Exception {
        // A directory "al/old" is created under the cache dir; after the "applovin" load, its
        // parent "al" must be gone.
        File old = new File(activity.getCacheDir(), "al/old");
        assertTrue(old.mkdirs());
        loadAndShow(Appodeal.SKIPPABLE_VIDEO, "video", unit("applovin", "v1"), "onInterstitialLoaded[false]",
                "onInterstitialShown", "onInterstitialClosed");
        assertFalse(old.getParentFile().exists());
        // The video's media URL is taken from the served ad.
        assertEquals(MEDIA, SkippableVideoManager.getLastAd().rewardedVideo.getMediaUrl());
    }

    @Test
    public void appodealNativeLoadsFromItsEntryAndReportsTheImpression() throws Exception {
        // Icon and media caching are off for this test only; resetFlags turns them back on.
        Native.cacheIcon = Native.cacheMedia = false;
        JSONObject entry = entry("appodeal", "n1").put("title", "Own").put("description", "Own ad")
                .put("icon", AdRequestEvent.baseUrl + "/i.png").put("image", AdRequestEvent.baseUrl + "/m.png");
        server.waterfalls.put("native", waterfall(entry));
        Appodeal.initialize(activity, "app-key", Appodeal.NATIVE);
        await(() -> events.contains("onNativeLoaded"));
        NativeAd ad = Appodeal.getNativeAds(1).get(0);
        assertEquals("Own", ad.getTitle());
        ad.onImpression();
        // onNativeShown keeps its argument in the record, so the test matches it by prefix.
        await(() -> events.stream().anyMatch(e -> e.startsWith("onNativeShown")));
    }

    @Test
    public void facebookRewardedVideoPlaysThroughWithItsVideoUrl() throws Exception {
        // The reward comes from the base init answer's "default" placement: amount 5 recorded as
        // 5.0 with currency "coins".
        loadAndShow(Appodeal.REWARDED_VIDEO, "rewarded_video", unit("facebook", "r1"), "onRewardedVideoLoaded[false]",
                "onRewardedVideoShown", "onRewardedVideoFinished[5.0, coins]", "onRewardedVideoClosed[true]");
        assertEquals(MEDIA, RewardedVideoManager.getLastAdRequest().rewardedVideo.getMediaUrl());
    }

    @Test
    public void innerActiveMrecShows() throws Exception {
        loadAndShow(Appodeal.MREC, "banner_mrec", markup("inner-active", "m1"), "onMrecLoaded", "onMrecShown");
    }

    @Test
    public void mraidVideoBannerShows() throws Exception {
        loadAndShow(Appodeal.BANNER, "banner_320", markup("mraid_va", "b1"), "onBannerLoaded", "onBannerShown");
    }

    @Test
    public void mraidRewardedVideoPlaysThrough() throws Exception {
        loadAndShow(Appodeal.REWARDED_VIDEO, "rewarded_video", markup("mraid", "r1"), "onRewardedVideoLoaded[false]",
                "onRewardedVideoShown", "onRewardedVideoClosed[true]");
    }

    @Test
    public void mraidVideoAddendumPlaysThroughAfterAnEmptyMarkupFails() throws Exception {
        // The first "mraid_va" entry has no html and fails, so the loaded ad must be "v1" from the
        // second entry.
        server.waterfalls.put("video", waterfall(entry("mraid_va", "e"), markup("mraid_va", "v1")));
        Appodeal.initialize(activity, "app-key", Appodeal.SKIPPABLE_VIDEO);
        await(() -> events.contains("onInterstitialLoaded[false]"));
        assertEquals("v1", SkippableVideoManager.getLastAd().rewardedVideo.getId());
        assertTrue(Appodeal.show(activity, Appodeal.SKIPPABLE_VIDEO));
        await(() -> events.containsAll(List.of("onInterstitialShown", "onInterstitialClosed")));
    }

    @Test
    public void networkWithoutItsSdkIsNotRegisteredAndTheNextEntryLoads() throws Exception {
        AdapterFactory adapters = AdManager.getInstance().adapters;
        // The config names a class that is not on the classpath as required, so the "admob"
        // network is left unregistered and getNetwork returns null.
        adapters.register(activity, new AdMobNetwork.AdMobConfig() {
            @Override
            public String[] getRequiredClasses() {
                return new String[]{"com.google.android.gms.ads.Absent"};
            }
        });
        adapters.register(activity, new FacebookNetwork.FacebookNetworkBuilder());
        assertNull(adapters.getNetwork("admob"));
        // "admob" comes first in the waterfall but is not registered, so "facebook" fills.
        server.waterfalls.put("interstitial", waterfall(unit("admob", "a1"), unit("facebook", "f1")));
        Appodeal.initialize(activity, "app-key", Appodeal.INTERSTITIAL);
        await(() -> events.contains("onInterstitialLoaded[false]"));
        com.appodeal.ads.AdRequest request = AdManager.getLastRequest();
        assertEquals("facebook", request.getAd().getNetworkName());
        // adIds holds only "f1": the unregistered "admob" entry is never tried.
        assertEquals(List.of("f1"), request.adIds);
    }
}
