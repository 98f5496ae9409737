/*
 * Static state and flow for caching and showing skippable video ads, kept as a list of requests
 * where the last one is current. cache appends a request and destroys older unshown ones. It then
 * either reuses the stored waterfall, if the last server response is recent enough, or sends a
 * network request whose CacheCallback parses the response, updates shared settings and builds a
 * new waterfall. Loading then starts through displayAd, which turns one waterfall entry into an
 * adapter ad and reports the result to the controller. initialize must succeed first, because
 * cache and showSkippableVideo both return early while initialized is false.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;

import com.appodeal.ads.settings.AppSettings;
import com.appodeal.ads.settings.BannerSettings;
import com.appodeal.ads.settings.OptionsFactory;
import com.appodeal.ads.utils.AdReleaser;
import com.appodeal.ads.utils.Log;
import com.appodeal.ads.utils.DeviceUtils;
import com.appodeal.ads.utils.NetworkFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkippableVideoManager {

    public static boolean pickStatAdUnit;
    public static com.appodeal.ads.settings.BannerSettings placement = OptionsFactory.getDefault();
    public static boolean disableLongVideo = true;
    /**
     * Duration limit in milliseconds by default. A response with "max_duration" overwrites it, and
     * a non-integer value there becomes 0.
     */
    public static int maxDuration = 90000;
    static com.appodeal.ads.utils.FraudDetector fraudDetector;
    public static int afdTimeout;
    static boolean rriEnabled;
    static boolean disabled = false;
    public static boolean initialized = false;
    static boolean initializing = false;
    static boolean pendingCache;
    /**
     * Shared across requests: the latest server waterfall is attached to each new request while
     * the cache window is open.
     */
    static Waterfall waterfall;
    /**
     * Set when a server response is accepted. While it is 0, cache always goes to the network.
     */
    public static long lastLoadTime;
    /**
     * Stays null until a response carries "waterfall_cache_timeout". It is passed as is to
     * VolumeSettings.getCacheTimeout.
     */
    private static Integer waterfallCacheTimeout;
    /**
     * Index of the request last handed to show, which cache's cleanup loop does not destroy. -1
     * means none is protected.
     */
    private static int excludedIndex = -1;
    static int currentIndex = 0;
    /**
     * A request's index in this list is its identity in every controller callback, so entries are
     * only ever appended here.
     */
    public final static ArrayList<RewardedVideoRequest> adList = new ArrayList<>();
    public static boolean pendingReload = false;
    public static String placementName;
    private static AdapterFactory adapters = new AdNetworkRegistry();
    private static String mainId;
    @VisibleForTesting
    public static SkippableVideoController controller;

    /**
     * Creates the controller lazily. initialize replaces it with a fresh instance, so do not keep a
     * reference across initialization.
     */
    public static SkippableVideoController getController() {
        if (controller == null) {
            controller = new SkippableVideoController();
        }
        return controller;
    }

    /**
     * Starts at entry 0 with immediate true, so the loaded id goes to precacheIds rather than
     * adIds.
     */
    static void showAt(int index) {
        displayAd(0, false, index, true);
    }

    /**
     * Selects and loads one waterfall entry for the request at index. Every outcome ends in a
     * controller callback, either onLoaded, onNoFill or a load failure, or in a recursive fallback.
     */
    public static void displayAd(final int position,
                                 boolean showingProcessIsAborted,
                                 final int index, final boolean immediate) {
        try {
            // When the request's only entry is the offer at this position and the offer's network
            // is single-instance, this returns without calling the controller.
            if (adList.get(index).ads.size() == 1
                    && adList.get(index).offer != null && adList.get(index).offer == adList.get(index).ads.get(position)) {
                String offerStatus = adList.get(index).offer.getString("status");
                AdNetwork offerNetwork = adapters.getNetwork(offerStatus);
                if (offerNetwork != null && offerNetwork.isSingleInstance()) {
                    return;
                }
            }

            // selectAd sets currentAd, which every step below reads.
            adList.get(index).selectAd(position, immediate, showingProcessIsAborted);
            final JSONObject ad = adList.get(index).currentAd;

            String status = ad.getString("status");
            final String id = ad.getString("id");
            // Missing ecpm and exptime default to 0. With ecpm 0, any already loaded video wins
            // the comparison below.
            final double ecpm = ad.optDouble("ecpm", 0);
            final long expTime = ad.optLong("exptime", 0);

            // Keeps the video already loaded for this request when its ecpm is at least the new
            // entry's. For example, loaded 2.5 against an entry at 1.8 gives compare >= 0, so
            // onLoaded is reported again with the existing ad and nothing new is loaded. Otherwise
            // the entry's id becomes the request's adId.
            if (!adList.get(index).isRefreshing
                    && adList.get(index).rewardedVideo != null
                    && Double.compare(adList.get(index).rewardedVideo.getEcpm(), ecpm) >= 0) {
                adList.get(index).adIds.add(adList.get(index).currentAdId);
                adList.get(index).rewardedVideo.setPrecache(false);
                getController().onLoaded(index, adList.get(index).getPosition(), adList.get(index).rewardedVideo);
                return;
            } else {
                adList.get(index).adId = id;
            }

            final int slot = adList.get(index).getPosition();
            final AdNetwork adNetwork = adapters.getNetwork(status);

            // A single-instance network cannot load here while the previous request holds a video
            // from it. If it is the same id, the entry is kept as this request's offer and
            // appended to ads, and loading moves on through showFallback.
            if (!showingProcessIsAborted && adNetwork != null && adNetwork.isSingleInstance() && index > 0
                    && adList.get(index - 1).rewardedVideo != null) {
                if (id.equals(adList.get(index - 1).rewardedVideo.getId())) {
                    adList.get(index).offer = adList.get(index).currentAd;
                    adList.get(index).ads.add(adList.get(index).currentAd);
                }

                showFallback(index);
                return;
            }

            if (adNetwork != null) {
                final RewardedVideoAd2 rewardedAd = adNetwork.createVideo(immediate);
                if (rewardedAd != null) {
                    // While refreshing, offer entries, marked in the JSON or by ad class, are
                    // turned down as no-fill before anything is loaded.
                    if (adList.get(index).isRefreshing && (ad.optBoolean("offer") || rewardedAd instanceof com.appodeal.ads.adunits.OfferVideoAd)) {
                        getController().failToLoadNoFill(index, slot, rewardedAd);
                        return;
                    }

                    rewardedAd.setEcpm(ecpm);
                    rewardedAd.setAdInfo(ad);

                    // The ad must pass the request's own check for the current global placement
                    // and ad type 2. Then it needs either SDK 22 or lower or support for the newer
                    // API. It also needs either the adapter check to pass or no availability
                    // requirement.
                    if (adList.get(index).canLoad(rewardedAd, placement, 2)) {
                        if ((Build.VERSION.SDK_INT <= 22 || rewardedAd.supportsNewApi())
                                && (com.appodeal.ads.utils.AdapterChecker.isAvailable(Appodeal.context) || !rewardedAd.requiresAvailability())) {
                            // Immediate loads record the id in precacheIds and fallback loads
                            // record it in adIds.
                            if (immediate) {
                                adList.get(index).precacheIds.add(adList.get(index).currentAd.getString("id"));
                            } else {
                                adList.get(index).adIds.add(adList.get(index).currentAd.getString("id"));
                            }

                            // The load runs later inside the posted runnable, so exceptions there
                            // are caught by its own try and not by the outer one.
                            ReflectionUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Request stats for type 3 are recorded only for loads
                                        // that are not refreshes.
                                        if (Appodeal.statsTracker != null && !adList.get(index).isRefreshing) {
                                            Appodeal.statsTracker.trackRequest(3, adNetwork.getName(), id);
                                        }
                                        adNetwork.setLogging(Appodeal.getLogLevel() == Log.LogLevel.verbose);
                                        rewardedAd.setAdInfo(adList.get(index).currentAd);
                                        rewardedAd.setExpTime(expTime);
                                        rewardedAd.setAdId(id);
                                        rewardedAd.load(Appodeal.context, index, slot);
                                    } catch (Exception e) {
                                        Appodeal.logException(e);
                                        getController().onFailedToLoad(index, slot, rewardedAd, AdError.InternalError);
                                    }

                                    // The timeout is armed on every path through this runnable,
                                    // including after the catch. onFailedToLoad can therefore
                                    // be reached for a slot that has already reported.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The delay was computed when postDelayed was called,
                                            // from getTimeout on the request's currentAd at that
                                            // moment.
                                            getController().onFailedToLoad(index, slot, rewardedAd, AdError.TimeoutError);
                                        }
                                    }, rewardedAd.getTimeout(adList.get(index).currentAd, false));
                                }
                            });
                        } else {
                            // Reached when the API level or availability check fails.
                            getController().failToLoadNoFill(index, slot, rewardedAd);
                        }
                    } else {
                        // Reached when the request's canLoad rejects the ad for this placement.
                        getController().failToLoadNoFill(index, slot, rewardedAd);
                    }
                    return;
                }

                // An adapter exists for the status but returned no video for this call.
                getController().onFailedToLoad(index, slot, AdError.AdTypeNotSupportedInAdapter);
                return;
            }

            // No adapter is registered under the entry's status string.
            getController().onFailedToLoad(index, slot, AdError.AdapterNotFound);
        } catch (Exception e) {
            Appodeal.logException(e);
            // Any JSON or selection error is reported as InternalError at the request's current
            // position.
            getController().onFailedToLoad(index, adList.get(index).getPosition(), AdError.InternalError);
        }
    }

    static void initialize(Activity activity) {
        // Both flags are checked so that repeated or nested calls do nothing. Because initializing
        // is cleared even after an exception while initialized stays false, a failed attempt can
        // be retried.
        if (initializing || initialized) {
            return;
        }

        initializing = true;

        try {
            adapters.init(activity);
            com.appodeal.ads.utils.AdapterChecker.check(activity, adapters);
            // A fresh controller replaces any lazily created one, so earlier references no longer
            // receive callbacks from this point.
            controller = new SkippableVideoController();
            Appodeal.log("Skippable Video Initialized");

            initialized = true;

            // Auto-caching is controlled by InterstitialController's flag, not by a setting of its
            // own.
            if (InterstitialController.autoCache) {
                startCaching(activity);
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
        initializing = false;
    }

    static void startCaching(Context context) {
        // While the SDK is still initializing, the request is only recorded in pendingCache and
        // nothing is loaded.
        if (Appodeal.isInitializing) {
            pendingCache = true;
            return;
        }

        // Uses the builder's values: type "video" and all flags false.
        new AdBuilders.CacheBuilder(context).cache();
    }

    static void cache(final Context context, final String adType, final boolean rewarded, final boolean withSkip,
                      boolean forceNeverSkip) {
        try {
            // The checks run in this order: not initialized, offline (reported as a load failure),
            // ads disabled (reported as cache blocked), then disabled by flag or config, which is
            // logged only.
            if (!initialized) {
                Appodeal.log("Interstitial isn't initialized");
                return;
            }
            if (!ReflectionUtils.isConnected(context)) {
                getController().reportLoadFailure();
                return;
            }
            if (Appodeal.adsDisabled) {
                AdController.onCacheBlocked();
                return;
            }
            if (disabled || com.appodeal.ads.settings.AppSettings.getInstance().getConfig().isDisabled()) {
                Appodeal.log("Skippable Video disabled");
                return;
            }

            RewardedVideoRequest prevRequest = getLastAd();
            if (prevRequest == null) {
                Appodeal.log(String.format("Caching Skippable Video (debugType: %s, isLoaded: %s, isLoading: %s)",
                        adType, false, false));
            } else {
                Appodeal.log(String.format("Caching Skippable Video (debugType: %s, isLoaded: %s, isLoading: %s)",
                        adType, prevRequest.loaded, prevRequest.loading));
                // The previous request's ads are released before the new one is added, even if
                // they were loaded.
                AdReleaser.release(prevRequest.rewardedVideo);
                AdReleaser.releaseAll(prevRequest.getLoadedAds().values());
            }

            final RewardedVideoRequest newRequest = new RewardedVideoRequest(adType);
            adList.add(newRequest);

            // The new request is always last, so its index is size - 1 and it becomes
            // currentIndex.
            final int index = adList.size() - 1;

            currentIndex = index;

            newRequest.requestTime = System.currentTimeMillis();

            newRequest.loading = true;
            newRequest.mainId = mainId;
            newRequest.isPrecache = rewarded;
            AppSettings.refresh();
            newRequest.segmentId = AppSettings.getInstance().getSegmentId();

            if (forceNeverSkip) {
                newRequest.noCache = true;
            }

            // Destroys every earlier request that was not shown and is not the protected one. For
            // example, with 3 old requests and excludedIndex 1, the new size is 4, i runs from 0
            // to 2, and only 0 and 2 are destroyed if unshown.
            for (int i = 0; i < adList.size() - 1; i++) {
                RewardedVideoRequest r = adList.get(i);
                if (!r.shown && i != excludedIndex) {
                    r.destroy();
                }
            }

            //check waterfall cache time
            if (!newRequest.isDebug() && lastLoadTime != 0
                    && System.currentTimeMillis() - lastLoadTime <= VolumeSettings.getCacheTimeout(waterfallCacheTimeout)) {
                // Reuse path: lastLoadTime is nonzero and the elapsed milliseconds are within the
                // timeout. For example, a getCacheTimeout of 60000 with the last load 30000 ms ago
                // reuses the stored waterfall after reset. Debug requests never take this path,
                // and it relies on waterfall having been set by an earlier response.
                waterfall.reset();
                pendingReload = false;
                newRequest.setWaterfall(waterfall);
                NetworkFilter.filter(adapters, newRequest, "mraid", "vast");

                // Precache entries load first with immediate true, otherwise regular ads load
                // through the fallback path, and an empty waterfall is reported as a failure.
                if (!newRequest.precache.isEmpty()) {
                    if (Appodeal.statsTracker != null) {
                        Appodeal.statsTracker.trackWaterfallStart(3);
                    }
                    showAt(index);
                } else if (!newRequest.ads.isEmpty()) {
                    if (Appodeal.statsTracker != null) {
                        Appodeal.statsTracker.trackWaterfallStart(3);
                    }
                    showFallback(index);
                } else {
                    getController().reportLoadFailure(true);
                }
            } else {
                // Network path: CacheCallback later receives this index and fills in this request.
                new AdRequestEvent.Builder(context, index, adType)
                        .setClickListener(new CacheCallback())
                        .setRequest(newRequest)
                        .setWithSkip(withSkip)
                        .build()
                        .request();
            }
        } catch (Exception e) {
            Appodeal.logException(e);
            getController().reportLoadFailure(true);
        }
    }

    static boolean show(Activity activity, BannerSettings placement) {
        return new AdBuilders.ShowBuilder(activity).setPlacement(placement).show();
    }

    static boolean showSkippableVideo(final Activity activity,
                                      final BannerSettings placement, String adType) {
        try {
            if (!initialized) {
                Appodeal.log("Interstitial isn't initialized");
                return false;
            }

            // The show request is reported before the connectivity and disabled checks, so it
            // counts even when this returns false.
            Appodeal.onShowRequested(2);
            // Stored globally, so later displayAd calls check canLoad against this placement.
            SkippableVideoManager.placement = placement;

            if (!ReflectionUtils.isConnected(activity)) {
                return false;
            }
            if (Appodeal.adsDisabled || disabled || AppSettings.getInstance().getConfig().isDisabled()
                    || adList.isEmpty()) {
                return false;
            }

            // Set before the checks below, so the latest request stays protected from the next
            // cache's cleanup even when this show returns false.
            excludedIndex = adList.size() - 1;

            final int index = excludedIndex;

            RewardedVideoRequest request = adList.get(index);

            Appodeal.log(String.format("Showing Skippable Video (debugType: %s, isLoaded: %s, isLoading: %s, placement: '%s')",
                    adType, request.loaded, request.loading, placement.getName()));

            if (!placement.canShow(2, request)) {
                return false;
            }

            // There must be a general load, a precache load or an ad held for this placement name.
            if (!request.loaded && !request.precacheLoaded && !request.hasAdFor(placement.getName())) {
                return false;
            }

            // prepareShow runs before getAdFor, and a null ad still returns false.
            request.prepareShow(placement.getName());
            final RewardedVideoAd2 rewardedAd = (RewardedVideoAd2) request.getAdFor(placement.getName());
            if (rewardedAd == null) {
                return false;
            }

            // The result is true once the show is posted. Failures inside the runnable are only
            // logged.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AudioManager am = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
                        // Mute the music stream while the ringer is silent, remembering the previous volume
                        if (VolumeSettings.muteIfSilent && am.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                            VolumeSettings.savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        }

                        // The show is recorded on the placement and tracked for the network before
                        // showAd is called.
                        placement.recordShow(2);

                        DeviceUtils.trackShow(2, rewardedAd.getNetworkName());

                        rewardedAd.showAd(activity, index);
                    } catch (Exception e) {
                        Appodeal.logException(e);
                    }
                }
            });

            return true;
        } catch (Exception e) {
            Appodeal.logException(e);
            return false;
        }
    }

    public static AdapterFactory getAdapters() {
        return adapters;
    }


    static void showFallback(int index) {
        // Starts at entry 0 with immediate false, so the loaded id goes to adIds.
        displayAd(0, false, index, false);
    }

    public static RewardedVideoRequest getLastAd() {
        // Returns null only when no request has been cached yet.
        if (adList.isEmpty()) {
            return null;
        }

        return adList.get(adList.size() - 1);
    }

    static void clearExcludedIndex() {
        excludedIndex = -1;
    }


    private static class CacheCallback implements AdRequestEvent.ClickListener {

        @Override
        public void onRequestError(int index) {
            // The index is ignored, and any network error is reported as a load failure.
            getController().reportLoadFailure(true);
        }

        @Override
        public void onRequestSuccess(JSONObject response, int index, String adType) {
            try {
                // disabled is sticky: once a response sets it, every later response is ignored and
                // nothing more is logged or loaded.
                if (disabled || response.optBoolean("video_disabled")
                        || com.appodeal.ads.settings.AppSettings.getInstance().getConfig().isDisabled()) {
                    disabled = true;
                    Appodeal.log("Skippable Video disabled");
                    return;
                }

                // A response needs both "ads" and "main_id" to be used, and anything else counts
                // as a failure.
                if (!response.has("ads") || !response.has("main_id")) {
                    if (response.has("message")) {
                        Appodeal.log(response.getString("message"));
                    }
                    getController().reportLoadFailure(true);
                    return;
                }

                // The cache window starts here, before parsing. If parsing throws after this line,
                // cache's reuse path can still open with an older or missing waterfall.
                lastLoadTime = System.currentTimeMillis();
                List<JSONObject> offers = new ArrayList<JSONObject>();
                List<JSONObject> ads = new ArrayList<JSONObject>();

                // A missing "precache" or "ads" array leaves that list empty rather than failing.
                JSONArray jOffers = response.optJSONArray("precache");

                if (null != jOffers) {
                    for (int i = 0; i < jOffers.length(); i++) {
                        JSONObject ad = jOffers.getJSONObject(i);
                        offers.add(ad);
                    }
                }

                JSONArray jAds = response.optJSONArray("ads");

                if (null != jAds) {
                    for (int i = 0; i < jAds.length(); i++) {
                        JSONObject ad = jAds.getJSONObject(i);
                        ads.add(ad);
                    }
                }

                // Always true at this point, because the check above already returned when
                // "main_id" was missing.
                if (response.has("main_id")) {
                    mainId = response.getString("main_id");
                }

                if (response.has("rri")) {
                    rriEnabled = response.optBoolean("rri");
                }

                // afd and pick_stat_ad_unit fall back to 0 and false on every response, unlike
                // max_duration and disable_long_video, which keep their previous values when
                // absent.
                afdTimeout = response.optInt("afd", 0);

                if (response.has("max_duration")) {
                    maxDuration = response.optInt("max_duration", 0);
                }

                if (response.has("disable_long_video")) {
                    disableLongVideo = response.optBoolean("disable_long_video", true);
                }

                if (response.has("waterfall_cache_timeout")) {
                    // getInt throws on a non-numeric value, which ends in reportLoadFailure.
                    waterfallCacheTimeout = response.getInt("waterfall_cache_timeout");
                }

                if (response.has("fraud_detector")) {
                    fraudDetector = new com.appodeal.ads.utils.FraudDetector(response.getJSONObject("fraud_detector"));
                    fraudDetector.setAdType(2);
                    fraudDetector.setMainId(mainId);
                }

                pickStatAdUnit = response.optBoolean("pick_stat_ad_unit", false);

                VolumeSettings.applySettings(response);

                JSONArray networks = response.optJSONArray("networks");

                // The new waterfall replaces the shared one, so the next cache within the timeout
                // reuses it. Ad type 2 matches the placement checks.
                waterfall = new Waterfall(ads, offers, 2, networks);

                waterfall.reset();

                // index is the one captured when the request was sent, so the response fills that
                // request even if newer requests were appended since.
                adList.get(index).setWaterfall(waterfall);

                NetworkFilter.filter(adapters, adList.get(index), "mraid", "vast");
                ReflectionUtils.logWaterfall("Video", waterfall);

                adList.get(index).mainId = mainId;
                adList.get(index).segmentId = AppSettings.getInstance().getSegmentId();

                // Debug requests skip displayAd. With noCache and a test controller, only
                // onWaterfallReady is called. Otherwise the debug network's video loads directly
                // at this index.
                if (adList.get(index).isDebug()) {
                    if (adList.get(index).noCache && Appodeal.testController != null) {
                        Appodeal.testController.onWaterfallReady();
                    } else {
                        if (Appodeal.statsTracker != null) {
                            Appodeal.statsTracker.trackWaterfallStart(3);
                        }

                        AdNetwork adNetwork = adapters.getNetwork("debug");
                        if (adNetwork != null) {
                            RewardedVideoAd2 debugVideo = adNetwork.createVideo(false);
                            if (debugVideo != null) {
                                debugVideo.load(Appodeal.context, index);
                            }
                        }
                    }
                } else if (!adList.get(index).precache.isEmpty()) {
                    if (Appodeal.statsTracker != null) {
                        Appodeal.statsTracker.trackWaterfallStart(3);
                    }

                    showAt(index);
                } else if (!adList.get(index).ads.isEmpty()) {
                    if (Appodeal.statsTracker != null) {
                        Appodeal.statsTracker.trackWaterfallStart(3);
                    }

                    showFallback(index);
                } else {
                    getController().reportLoadFailure(true);
                }
            } catch (Exception e) {
                Appodeal.logException(e);
                getController().reportLoadFailure(true);
            }
        }
    }
}
