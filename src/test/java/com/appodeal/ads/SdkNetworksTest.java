/*
 * Runs each outside network's adapter end to end: a test puts a one-entry waterfall into the test
 * server under a format key, initializes Appodeal for that format, and waits for the load
 * callback. It then shows the ad and checks the recorded events along with the state the network's
 * own library was left in. serve resets the interstitial and banner managers' pending requests and
 * registered networks before every test, so no ad or network from an earlier test can answer. It
 * also routes banner callbacks into the shared events list. The full-screen cases share show,
 * because they all report through the interstitial callbacks.
 */
package com.appodeal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.inmobi.sdk.InMobiSdk;
import com.mobvista.msdk.MobVistaConstans;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetPrivacy;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Each outside network's ads load from its waterfall entry through the format's manager and show. */
@RunWith(RobolectricTestRunner.class)
public class SdkNetworksTest extends AppodealTestBase {

    /**
     * serve puts these three URLs into the served JSON, and the tests read them back as expected
     * values: VIDEO as the media URL an ad reports, IMPRESSION and CLICK as the tracking URLs in
     * the stats payload.
     */
    private static final String VIDEO = "http://127.0.0.1/video.mp4", IMPRESSION = "http://127.0.0.1/imp", CLICK = "http://127.0.0.1/click";

    @Before
    public void serve() throws Exception {
        // Every outside network's ad in these tests takes its answers from this one JSON, so the
        // expected media and tracking values below all trace back here.
        StandIn.served = new JSONObject().put("video", VIDEO).put("impression", IMPRESSION).put("click", CLICK);
        // Banners keep their own request list and network registry apart from the other formats,
        // so both managers are cleared. Clearing networks also drops the testnet entries that
        // TestNetwork.setUp puts into these registries.
        for (AdManager manager : new AdManager[]{AdManager.getInstance(), BannerManager.getInstance()}) {
            manager.requests.clear();
            manager.adapters.networks.clear();
        }
        // Banner events go into the same list as every other callback, so a test can check that a
        // banner never reported through the interstitial callbacks.
        Appodeal.setBannerCallbacks(new BannerCallbacks() {
            public void onBannerLoaded(int height, boolean isPrecache) { events.add("onBannerLoaded"); }
            public void onBannerFailedToLoad() { events.add("onBannerFailedToLoad"); }
            public void onBannerShown() { events.add("onBannerShown"); }
            public void onBannerClicked() { events.add("onBannerClicked"); }
            public void onBannerExpired() { events.add("onBannerExpired"); }
        });
    }

    /** Interstitial and skippable video report through the interstitial callbacks. */
    private void show(int adType) throws Exception {
        // Waits for a non-precache load ("[false]") before showing, then waits for the close;
        // shown is checked only after the close so the whole show has run.
        await(() -> events.contains("onInterstitialLoaded[false]"));
        assertTrue(Appodeal.show(activity, adType));
        await(() -> events.contains("onInterstitialClosed"));
        assertTrue(events.contains("onInterstitialShown"));
    }

    @Test
    public void chartboostRewardedVideoCompletesWithTheReward() throws Exception {
        // The Chartboost entry needs app_id and app_signature besides its id c1; only the
        // rewarded_video key is filled, so only that format has an ad to load.
        server.waterfalls.put("rewarded_video", waterfall(entry("chartboost", "c1").put("app_id", "app").put("app_signature", "sig")));
        Appodeal.initialize(activity, "app-key", Appodeal.REWARDED_VIDEO);
        await(() -> events.contains("onRewardedVideoLoaded[false]"));
        // Checks that the load reached Chartboost's own cache under its "Default" location, not
        // just Appodeal's callback.
        assertTrue(Chartboost.hasRewardedVideo("Default"));
        // The ad is taken from the last request before the show, so its media URL can still be
        // checked once the show is over.
        RewardedVideoAd2 ad = RewardedVideoManager.getLastAdRequest().rewardedVideo;

        assertTrue(Appodeal.show(activity, Appodeal.REWARDED_VIDEO));
        await(() -> events.contains("onRewardedVideoClosed[true]"));
        // The finished callback carries the reward as amount and currency, here 5.0 and coins.
        assertTrue(events.containsAll(List.of("onRewardedVideoShown", "onRewardedVideoFinished[5.0, coins]")));
        assertEquals(VIDEO, ad.getMediaUrl());
    }

    @Test
    public void chartboostBannerReportsToTheBannerCallbacks() throws Exception {
        server.waterfalls.put("banner_320", waterfall(entry("chartboost", "c1").put("app_id", "app").put("app_signature", "sig")));
        Appodeal.initialize(activity, "app-key", Appodeal.BANNER);
        await(() -> events.contains("onBannerLoaded"));
        assertTrue(Appodeal.show(activity, Appodeal.BANNER_BOTTOM));
        // Besides the shown event, this waits for the first banner request to be marked closed.
        await(() -> events.contains("onBannerShown") && BannerManager.getInstance().requests.get(0).closed);
        // A Chartboost banner must report only through the banner callbacks and never fire the
        // interstitial load event.
        assertFalse(events.contains("onInterstitialLoaded[false]"));
    }

    @Test
    public void flurryInterstitialStartsTheSessionLoadsAndShows() throws Exception {
        server.waterfalls.put("interstitial", waterfall(entry("flurry", "f1").put("ad_unit_id", "space").put("flurry_key", "key")));
        Appodeal.initialize(activity, "app-key", Appodeal.INTERSTITIAL);
        show(Appodeal.INTERSTITIAL);
        // The Flurry session is still active after the show, so the adapter started it during load
        // or show.
        assertTrue(FlurryAgent.isSessionActive());
    }

    @Test
    public void inMobiBannerGetsConsentAndUserSettingsAndShows() throws Exception {
        // User settings are set before initialize so that they already exist when the adapter
        // loads; the InMobi getters below read them back.
        Appodeal.getUserSettings(activity).setAge(30).setGender(UserSettings.Gender.FEMALE).setInterests("chess");
        server.waterfalls.put("banner_320", waterfall(entry("inmobi", "i1").put("ad_unit_id", "unit")));
        Appodeal.initialize(activity, "app-key", Appodeal.BANNER);
        await(() -> events.contains("onBannerLoaded"));
        // Consent reaches InMobi as a JSON map in which gdpr is the string "1" and
        // gdpr_consent_available is true.
        assertEquals("1", InMobiSdk.getConsent().getString("gdpr"));
        assertTrue(InMobiSdk.getConsent().getBoolean("gdpr_consent_available"));
        assertEquals(30, (int) InMobiSdk.getAge());
        assertEquals(InMobiSdk.Gender.FEMALE, InMobiSdk.getGender());
        assertEquals("chess", InMobiSdk.getInterests());
        // The entry's ad_unit_id "unit" is what the loaded ad reports as its params.
        assertEquals("unit", BannerManager.getInstance().getLast().getAd().getAdParams());

        assertTrue(Appodeal.show(activity, Appodeal.BANNER_BOTTOM));
        await(() -> events.contains("onBannerShown"));
        View view = BannerManager.getInstance().getLast().view;
        // The banner view is attached directly to the activity's content view.
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        // A click on the view itself has to travel through the adapter and reach onBannerClicked.
        view.performClick();
        await(() -> events.contains("onBannerClicked"));
    }

    @Test
    public void mailruInterstitialGetsPrivacyAndUserParamsAndItsVideoUrl() throws Exception {
        Appodeal.getUserSettings(activity).setAge(40).setGender(UserSettings.Gender.MALE);
        // Age restriction is turned on before the load and asserted off afterwards, so the adapter
        // overwrites myTarget's privacy flags when it loads.
        MyTargetPrivacy.setUserAgeRestricted(true);
        server.waterfalls.put("interstitial", waterfall(entry("mailru", "m1").put("ad_unit_id", "slot")));
        Appodeal.initialize(activity, "app-key", Appodeal.INTERSTITIAL);
        await(() -> events.contains("onInterstitialLoaded[false]"));
        Ad ad = AdManager.getLastRequest().getAd();
        // The myTarget InterstitialAd is read from the Appodeal ad's field "ad" through reflection
        // so that its custom params can be checked.
        CustomParams params = ((com.my.target.ads.InterstitialAd) ReflectionUtils.getFieldValue(ad, "ad", true, 1)).getCustomParams();
        assertEquals(40, params.getAge());
        // Gender is compared through getMailruValue, which maps Appodeal's gender to the value
        // myTarget receives.
        assertEquals(UserSettings.Gender.MALE.getMailruValue(), params.getGender());
        assertTrue(MyTargetPrivacy.isUserConsent());
        assertFalse(MyTargetPrivacy.isUserAgeRestricted());
        assertEquals(VIDEO, ad.getMediaUrl());
        show(Appodeal.INTERSTITIAL);
    }

    @Test
    public void mobvistaVideoInitializesTheSdkLoadsAndShows() throws Exception {
        server.waterfalls.put("video", waterfall(entry("mobvista", "v1").put("ad_unit_id", "unit").put("app_id", "app").put("app_key", "key")));
        // The flag is set to true before initialize and asserted false after the show, so it shows
        // whether the adapter reset it.
        MobVistaConstans.INIT_UA_IN = true;
        Appodeal.initialize(activity, "app-key", Appodeal.SKIPPABLE_VIDEO);
        show(Appodeal.SKIPPABLE_VIDEO);
        assertFalse(MobVistaConstans.INIT_UA_IN);
    }

    @Test
    public void mobvistaInterstitialLoadsAndShows() throws Exception {
        server.waterfalls.put("interstitial", waterfall(entry("mobvista", "i1").put("ad_unit_id", "unit").put("app_id", "app").put("app_key", "key")));
        Appodeal.initialize(activity, "app-key", Appodeal.INTERSTITIAL);
        show(Appodeal.INTERSTITIAL);
    }

    @Test
    public void mopubInterstitialStatsCarryTheTrackingUrlsAndEcpm() throws Exception {
        // The ecpm 2.5 given in the entry has to come back as appodeal_ecpm in the stats report.
        server.waterfalls.put("interstitial", waterfall(entry("mopub", "p1").put("ad_unit_id", "unit").put("ecpm", 2.5)));
        Appodeal.initialize(activity, "app-key", Appodeal.INTERSTITIAL);
        // Stats are reported once the load completes, before any show, which is why they are
        // checked first.
        await(() -> server.count("stats") == 1);
        JSONObject stats = last("stats").getJSONObject("target");
        assertEquals(IMPRESSION, stats.getJSONArray("impression_stat").getString(0));
        assertEquals(CLICK, stats.getJSONArray("click_stat").getString(0));
        assertEquals(2.5, stats.getDouble("appodeal_ecpm"), 0);
        show(Appodeal.INTERSTITIAL);
    }
}
