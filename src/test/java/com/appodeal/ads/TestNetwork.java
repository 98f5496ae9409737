/*
 * Registers a fake network named testnet in the interstitial, banner, mrec and native registries,
 * so that tests can script each ad's outcome through its waterfall entry. It also serves media
 * from a local HTTP server. setUp has to run before each test: it clears pending requests,
 * re-registers the network, points Appodeal at the Robolectric application and empties the native
 * cache. The media server starts on the first setUp and its base URL stays in mediaBase for later
 * calls. Each ad remembers the manager it reports to and answers through a posted task instead of
 * inside load.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.server.AdServer;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** A network for the tests: its ads answer from their waterfall entry ("fail", "natives"). */
class TestNetwork extends AdNetwork {

    /**
     * These hold the banner manager's smart and tablet flags as they stood at the latest load, so
     * a test can check which banner settings that load saw.
     */
    static boolean smartAtLoad, tabletAtLoad;
    /** Media the local file server answers, by path. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * This is null until the first setUp starts the server; every later call reuses the same
     * server and port.
     */
    static String mediaBase;

    TestNetwork() {
        // The builder creates another TestNetwork, so every instance, including ones built through
        // the builder, shares the static state above.
        super(new AdNetworkBuilder() {
            @Override
            public String getName() {
                return "testnet";
            }

            @Override
            public AdNetwork createNetwork() {
                return new TestNetwork();
            }
        });
    }

    /** Fresh state, this network in every registry, and the ad server stand-in. */
    static AdServer setUp() throws Exception {
        // Each manager gets its own new TestNetwork, and MrecDisplay is included here although
        // SdkNetworksTest clears only the other two.
        for (AdManager m : new AdManager[]{AdManager.getInstance(), BannerManager.getInstance(), MrecDisplay.getInstance()}) {
            m.requests.clear();
            m.adapters.networks.put("testnet", new TestNetwork());
        }
        Native.adapters.networks.put("testnet", new TestNetwork());
        Native.placements.clear();
        Appodeal.context = org.robolectric.RuntimeEnvironment.getApplication();
        Appodeal.getNativeAdCache().ads.clear();
        if (mediaBase == null) {
            // Port 0 lets the system choose a free port, and the real port is read from the
            // address after start.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = files.get(exchange.getRequestURI().getPath());
                // A path that is not in files gets a 404 with length -1, which means no body; a
                // known path gets its exact byte length.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            });
            server.start();
            mediaBase = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return new AdServer();
    }

    @Override
    public Ad createInterstitial(boolean precache) {
        return new TestAd(this, AdManager.getInstance());
    }

    @Override
    public Ad createBanner(boolean precache) {
        return new TestAd(this, BannerManager.getInstance());
    }

    @Override
    public MrecAd createMrec(boolean precache) {
        return new TestAd(this, MrecDisplay.getInstance());
    }

    @Override
    public NativeAdRequest createNative(boolean precache) {
        return new NativeAdRequest(this) {
            @Override
            public void requestAd(Activity activity, int requestId, int placementId, int timeout) {
                nativeAds = new ArrayList<>();
                JSONArray natives = adInfo.optJSONArray("natives");
                // A missing natives array yields an empty list, and startLoading still runs with
                // it.
                for (int i = 0; natives != null && i < natives.length(); i++) {
                    JSONObject n = natives.optJSONObject(i);
                    // Every media key is optional; url returns null when a key is absent.
                    nativeAds.add(new NativeAdWrapper(n.optString("title"), n.optString("text"), url(n, "icon"), url(n, "image"))
                            .setMedia(url(n, "video"), url(n, "vast")));
                }
                startLoading(requestId, placementId);
            }
        };
    }

    private static String url(JSONObject n, String key) {
        return n.has(key) ? mediaBase + n.optString(key) : null;
    }

    /**
     * One class serves interstitial, banner and mrec, because it extends MrecAd; the create method
     * that builds it picks the manager it reports to.
     */
    static class TestAd extends MrecAd {
        final AdManager manager;
        View view;

        TestAd(AdNetwork network, AdManager manager) {
            super(network);
            this.manager = manager;
        }

        @Override
        public void load(Context context, final int index, final int priority) {
            smartAtLoad = BannerManager.smartBanners;
            tabletAtLoad = BannerManager.tabletBanners;
            view = new View(context);
            // -1 is MATCH_PARENT, so the view fills the width and is 100 pixels tall.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, 100));
            // The result is posted instead of called inline, so the manager hears about it only
            // after load has returned.
            ReflectionUtils.post(() -> {
                // An entry with "fail" true reports a failed load; any other entry loads with this
                // view.
                if (adInfo.optBoolean("fail")) {
                    manager.onFailedToLoad(index, priority, this);
                } else {
                    manager.onLoaded(index, priority, this, view);
                }
            });
        }

        @Override
        public void showAd(Activity activity, int index) {
            // Every format, banner included, is shown by putting its view into
            // InterstitialActivity.
            InterstitialActivity.show(activity, this, index, view);
        }
    }
}
