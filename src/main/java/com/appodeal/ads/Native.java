/*
 * Each requestAds call appends a NativeAdPlacement and makes it current, then asks the server for
 * its waterfall. Entries are loaded one by one, all precache entries first and then regular ones.
 * A load that throws or outlasts its timeout is reported to NativeAdController as failed. The
 * controller's results come back through adListener, which fills Appodeal's native ad cache and
 * calls the app's NativeCallbacks. statsListener feeds waterfall results into the shared
 * Waterfall.
 */
package com.appodeal.ads;

import android.content.Context;

import com.appodeal.ads.utils.FraudDetector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native ads' static state and manager: each requestAds starts a placement that asks the server for
 * the waterfall and loads its entries one at a time (precache first) through DefaultAdapterFactory;
 * NativeAdController handles the results. Loaded ads go to Appodeal's native ad cache.
 */
public class Native {

    public enum NativeAdType {
        Auto, Video, NoVideo
    }

    /** What the controller reports: loaded ads, failure, show and click, on the main thread. */
    public interface AdListener {
        void onLoaded(List<NativeAd> ads, boolean debug);

        void onFailedToLoad();

        void onShown(NativeAd ad);

        void onClicked(NativeAd ad);
    }

    public interface StatsListener {
        void onStats(JSONArray requests, boolean success, JSONArray precacheRequests, boolean precacheSuccess);
    }

    /**
     * Nothing here removes a placement, so the newest one is always at size - 1.
     */
    static final List<NativeAdPlacement> placements = new ArrayList<>();
    /**
     * currentIndex points at the newest placement and is passed to AdRequestEvent.Builder as its
     * index.
     */
    static int currentIndex, retryDelay = 5000, timeoutStep = 1;
    public static boolean autoCache = true, cacheMedia = true, cacheIcon = true, checkVideoDuration;
    public static long maxVideoDuration = 60000;
    /** A click also reports finish when this is positive. */
    public static int finishThreshold;
    public static String defaultImageUrl;
    public static NativeAdType nativeAdType = NativeAdType.Auto;
    /** The app's callbacks, null until set. */
    public static NativeCallbacks callbacks;
    /**
     * Replaced on every successful server answer, so it describes the newest placement's
     * waterfall.
     */
    static Waterfall waterfall;
    static FraudDetector impressionInfo;
    static final AdapterFactory adapters = new DefaultAdapterFactory();
    private static NativeAdController controller;

    static AdListener adListener = new AdListener() {
        @Override
        public void onLoaded(List<NativeAd> ads, boolean debug) {
            // Ads already in the cache are skipped, so a repeated report never adds a duplicate.
            // The app is still told once per report, even when nothing new was added.
            List<NativeAd> cache = Appodeal.getNativeAdCache().ads;
            for (NativeAd ad : ads) {
                if (!cache.contains(ad)) {
                    cache.add(ad);
                }
            }
            // Until the app sets callbacks, every event is dropped.
            if (callbacks != null) {
                callbacks.onNativeLoaded();
            }
        }

        @Override
        public void onFailedToLoad() {
            if (callbacks != null) {
                callbacks.onNativeFailedToLoad();
            }
        }

        @Override
        public void onShown(NativeAd ad) {
            if (callbacks != null) {
                callbacks.onNativeShown(ad);
            }
        }

        @Override
        public void onClicked(NativeAd ad) {
            if (callbacks != null) {
                callbacks.onNativeClicked(ad);
            }
        }
    };

    static StatsListener statsListener = new StatsListener() {
        @Override
        public void onStats(JSONArray requests, boolean success, JSONArray precacheRequests, boolean precacheSuccess) {
            // Stats that arrive before any server answer are dropped. A failing update is logged,
            // not thrown.
            try {
                if (waterfall != null) {
                    waterfall.updateStats(requests, success, precacheRequests, precacheSuccess);
                }
            } catch (Exception e) {
                Appodeal.logException(e);
            }
        }
    };

    public static NativeAdController getController() {
        // Made on first use and shared by every placement.
        if (controller == null) {
            controller = new NativeAdController();
        }
        return controller;
    }

    /** Starts a placement unless the last one is still loading. */
    static void requestAds(Context context) {
        // Only the newest placement is checked. While it is not exhausted, the call does nothing,
        // so concurrent requests never overlap.
        if (!placements.isEmpty() && !placements.get(placements.size() - 1).isExhausted()) {
            return;
        }
        if (Appodeal.context == null) {
            Appodeal.context = context.getApplicationContext();
        }
        adapters.init(context);
        final NativeAdPlacement placement = new NativeAdPlacement("native");
        placement.buildRequestInfo();
        // The placement is marked loading and appended before the network check. Even an immediate
        // failure therefore has it at currentIndex for handleFailure.
        placement.loading = true;
        placements.add(placement);
        currentIndex = placements.size() - 1;
        // With ads disabled or no connection, no server request is made and handleFailure(true)
        // takes over at once.
        if (Appodeal.adsDisabled || !ReflectionUtils.isConnected(context)) {
            getController().handleFailure(true);
            return;
        }
        new AdRequestEvent.Builder(context, currentIndex, placement.name).setRequest(placement).setAdType("native")
                .setClickListener(new AdRequestEvent.ClickListener() {
                    @Override
                    public void onRequestSuccess(JSONObject result, int id, String type) {
                        try {
                            placement.mainId = result.optString("main_id", null);
                            // An exception here is only logged. Loading below still goes on from
                            // whatever lists the placement holds.
                            waterfall = new Waterfall(AdManager.entries(result, "ads"), AdManager.entries(result, "precache"),
                                    Appodeal.NATIVE, result.optJSONArray("networks"));
                            placement.setWaterfall(waterfall);
                            if (result.has("fraud_detector")) {
                                impressionInfo = new FraudDetector(result.getJSONObject("fraud_detector"));
                                impressionInfo.setAdType(Appodeal.NATIVE);
                                impressionInfo.setMainId(placement.mainId);
                            }
                        } catch (Exception e) {
                            Appodeal.logException(e);
                        }
                        // Precache entries go first, and the regular list starts only if there are
                        // none. With both empty, the placement fails with NoFill at request id 0.
                        if (!placement.precache.isEmpty()) {
                            loadNextPrecache(id);
                        } else if (!placement.ads.isEmpty()) {
                            loadNext(id);
                        } else {
                            getController().onLoadFailed(id, 0, AdError.NoFill);
                        }
                    }

                    @Override
                    public void onRequestError(int id) {
                        getController().handleFailure(true);
                    }
                }).build().request();
    }

    static void loadNext(int placementId) {
        load(placementId, false);
    }

    static void loadNextPrecache(int placementId) {
        load(placementId, true);
    }

    /** Loads the placement's next entry; its position is the request id (lower wins). */
    private static void load(final int placementId, boolean precache) {
        // placementId is an index into placements. The request id for this load is the chosen
        // entry's position, and the timeout below reuses that id.
        NativeAdPlacement placement = placements.get(placementId);
        placement.selectAd(0, precache, false);
        final int requestId = placement.getPosition();
        // The entry's status names the adapter to look up.
        AdNetwork network = adapters.getNetwork(placement.currentAd.optString("status"));
        final NativeAdRequest ad = network == null ? null : network.createNative(precache);
        // A missing adapter and an adapter without native support fail with different errors, and
        // no network call is made.
        if (ad == null) {
            getController().onLoadFailed(placementId, requestId, network == null ? AdError.AdapterNotFound : AdError.AdTypeNotSupportedInAdapter);
            return;
        }
        AdManager.prepare(ad, placement, precache, Appodeal.NATIVE);
        int timeout = ad.getTimeout(placement.currentAd);
        try {
            ad.context = Appodeal.context;
            ad.requestAd(Appodeal.currentActivity, requestId, placementId, timeout);
        } catch (Exception e) {
            Appodeal.logException(e);
            getController().onFailedToLoad(placementId, requestId, ad, AdError.InternalError);
            return;
        }
        // The timeout post is never cancelled here. It therefore reaches the controller even after
        // the ad has loaded, carrying the same placement and request id.
        ReflectionUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getController().onFailedToLoad(placementId, requestId, ad, AdError.TimeoutError);
            }
        }, timeout);
    }
}
