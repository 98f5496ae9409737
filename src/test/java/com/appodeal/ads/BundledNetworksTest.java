package com.appodeal.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.appodeal.ads.settings.OptionsFactory;
import com.meldezo.sdk.MeldeZo;
import com.meldezo.server.BidServer;
import com.yandex.mobile.ads.AdActivity;
import com.yandex.mobile.ads.AdView;
import com.yandex.mobile.ads.MobileAds;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nexage.sourcekit.vast.activity.VASTActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The bundled MeldeZo and Yandex code behind waterfall entries "meldezo" and "yandex" (MeldeZo has no banner: no fill). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BundledNetworksTest.PageLoadingWebView.class)
public class BundledNetworksTest extends AppodealTestBase {

    private static final String VAST = "<VAST version=\"2.0\"><Ad><InLine><Creatives><Creative><Linear><MediaFiles>"
            + "<MediaFile>http://127.0.0.1:9/v.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    private static final String HTML = "<html><body>ad</body></html>";

    /** A web view that finishes loading its HTML on the next main-looper turn, as a real one does. */
    @Implements(WebView.class)
    public static class PageLoadingWebView extends ShadowWebView {
        @RealObject
        WebView view;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            ReflectionUtils.post(() -> getWebViewClient().onPageFinished(view, "about:blank"));
        }
    }

    private void cacheInterstitial(String network) throws Exception {
        AdManager manager = AdManager.getInstance();
        manager.requests.clear();
        manager.adapters.networks.clear();
        Appodeal.currentActivity = activity;
        server.waterfalls.put("interstitial", waterfall(entry(network, "i1").put("ad_unit_id", "R-M-1")));
        manager.cache(activity, "interstitial", false);
        await(() -> events.contains("onInterstitialLoaded[false]"));
        assertTrue(manager.showAd(activity, OptionsFactory.getDefault()));
    }

    @Test
    public void meldezoInterstitialIsBidForPlaysItsVastAndCloses() throws Exception {
        BidServer bids = new BidServer();
        try {
            bids.answer(Map.of("X-Appodeal-Displaymanager", "vast", "X-Appodeal-Url-Impression", bids.url("impression")),
                    new org.json.JSONObject().put("creative", VAST).put("autoclose", true).toString());
            MeldeZo.setBidUrl(bids.url("bid"));
            cacheInterstitial("meldezo");
            assertEquals("i1", new JSONArray(bids.posted.get(0)).getJSONObject(0).getJSONObject("appodeal").getString("id"));

            open(VASTActivity.class);
            await(() -> events.contains("onInterstitialClosed") && bids.tracked.contains("/impression"));
            assertEquals(List.of("onInterstitialLoaded[false]", "onInterstitialShown", "onInterstitialClosed"), events.subList(0, 3));
        } finally {
            bids.stop();
        }
    }

    @Test
    public void yandexInterstitialAndBannerLoadFromTheirServerAndShow() throws Exception {
        com.yandex.mobile.ads.server.AdServer yandex = new com.yandex.mobile.ads.server.AdServer();
        try {
            yandex.answer(200, Map.of(), HTML);
            MobileAds.setAdServerUrl(yandex.url());
            cacheInterstitial("yandex");
            assertTrue(yandex.requests.get(0).contains("block_id=R-M-1"));
            ActivityController<AdActivity> shown = Robolectric.buildActivity(AdActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup();
            await(() -> events.contains("onInterstitialShown"));
            shown.pause().stop().destroy();
            await(() -> events.contains("onInterstitialClosed"));

            BannerManager.getInstance().requests.clear();
            BannerManager.getInstance().adapters.networks.clear();
            server.waterfalls.put("banner_320", waterfall(entry("meldezo", "b0"), entry("yandex", "b1").put("ad_unit_id", "R-M-2")));
            Appodeal.setBannerCallbacks(new BannerCallbacks() {
                public void onBannerLoaded(int height, boolean isPrecache) { events.add("banner loaded"); }
                public void onBannerFailedToLoad() { events.add("banner failed"); }
                public void onBannerShown() { events.add("banner shown"); }
                public void onBannerClicked() { }
                public void onBannerExpired() { }
            });
            new BannerFactory.BannerBuilder(activity).show();
            await(() -> events.contains("banner loaded"));
            assertEquals(List.of("b0", "b1"), BannerManager.getInstance().getLast().adIds);
            assertTrue(new BannerFactory.BannerShowBuilder(activity).show());
            await(() -> events.contains("banner shown"));
            AdView banner = (AdView) BannerManager.getInstance().getLast().view;
            assertSame(activity.findViewById(android.R.id.content), banner.getParent());
            assertEquals(HTML, shadowOf((WebView) banner.getChildAt(0)).getLastLoadDataWithBaseURL().data);
            assertTrue(yandex.requests.toString().contains("block_id=R-M-2"));
        } finally {
            yandex.stop();
        }
    }
}
