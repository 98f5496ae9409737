/*
 * Drives rewarded video through static state that all callers share. initialize prepares the
 * adapter registry and controller and, when autoCache is set, starts a first cache. cacheAd
 * appends a new RewardedVideoRequest and then either reuses a still-fresh waterfall or asks the
 * server through AdRequestEvent, in which case RequestCallback builds the waterfall from the JSON
 * response. tryShowAd turns one waterfall entry into an adapter ad, loads it on a posted task and
 * arms a timeout; results go to the RewardedVideoController. showRewardedVideo always shows from
 * the newest request. Requests are addressed by their list position, passed around as showIndex or
 * requestId, and 128 is the ad type code used with stats and settings.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;

import com.appodeal.ads.adunits.OfferVideoAd;
import com.appodeal.ads.settings.AppSettings;
import com.appodeal.ads.settings.BannerSettings;
import com.appodeal.ads.settings.OptionsFactory;
import com.appodeal.ads.utils.AdReleaser;
import com.appodeal.ads.utils.AdapterChecker;
import com.appodeal.ads.utils.DeviceUtils;
import com.appodeal.ads.utils.FraudDetector;
import com.appodeal.ads.utils.Log;
import com.appodeal.ads.utils.NetworkFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardedVideoManager {

    /**
     * Entries are only appended here, and earlier requests are destroyed rather than removed, so
     * an index handed to callbacks stays valid.
     */
    public static final ArrayList<RewardedVideoRequest> rewardedVideoRequests = new ArrayList<RewardedVideoRequest>();
    @VisibleForTesting
    public static RewardedVideoController rewardedVideoHandler;
    public static BannerSettings adParams = OptionsFactory.getDefault();
    /**
     * Only disableLongVideo has an initializer, so initialized and canShow start false and
     * disableLongVideo starts true.
     */
    public static boolean initialized, canShow, disableLongVideo = true;
    public static long lastLoadTime;
    static FraudDetector fraudDetector;
    public static boolean pickStatAdUnit;
    public static String redirectUrl, adUnitId;
    /**
     * In milliseconds, 90000 until a server response sets it. A response whose max_duration is not
     * a number sets 0, because of optInt's fallback.
     */
    public static int maxDuration = 90000;
    static boolean rriEnabled;
    static boolean initPending;
    /**
     * When true, initialize starts the first cache on its own through runInit.
     */
    static boolean autoCache = true;
    static int defaultTimeout = 5000;
    /**
     * Set from the latest server response and reused by cacheAd for as long as the cache timeout
     * has not passed since lastLoadTime.
     */
    static Waterfall currentWaterfall;
    /**
     * Index of the request most recently appended by cacheAd.
     */
    static int currentIndex;
    static RewardedVideoCallbacks userCallbacks = new ForwardingRewardedVideoCallbacks();
    static NonSkippableVideoCallbacks nonSkippableCallbacks = new MainThreadNonSkippableCallbacks();
    private static AdapterFactory adapterList = new DefaultAdapterRegistry();
    static boolean initRunning;
    private static boolean isDisabled;
    private static String mainId;
    /**
     * Null until a response contains waterfall_cache_timeout. cacheAd passes it, null or not, to
     * VolumeSettings.getCacheTimeout.
     */
    private static Integer waterfallCacheTimeout;
    /**
     * -1 means none. The request at this index is spared when cacheAd destroys older requests.
     */
    private static int lastShownIndex = -1;

    public static RewardedVideoController getController() {
        // Created on first use, so a result can be reported even before initialize has run.
        if (rewardedVideoHandler == null) {
            rewardedVideoHandler = new RewardedVideoController();
        }
        return rewardedVideoHandler;
    }

    /**
     * Entry point for a waterfall with precache entries: it starts at entry 0 with fromCallback
     * true, so the chosen id goes into precacheIds and createRewardedVideo receives true.
     */
    static void showAd(int showIndex){
        tryShowAd(0, false, showIndex, true);
    }

    /**
     * The order of steps matters: skip a duplicated single-instance offer, select the entry, keep
     * an already held ad if it is worth at least as much, then resolve the adapter, create and
     * filter the ad, record its id, and finally load it on a posted task together with a timeout.
     * Every failure is reported to the controller with showIndex and the request's position.
     */
    public static void tryShowAd(final int index, boolean fromCache, final int showIndex, final boolean fromCallback) {
        try {
            // Stops the reuse branch below from re-entering itself. Once that branch has made a
            // single-instance network's offer the request's only entry and called showCachedAd,
            // this check returns at once.
            if (rewardedVideoRequests.get(showIndex).ads.size() == 1 && rewardedVideoRequests.get(showIndex).offer != null && rewardedVideoRequests.get(showIndex).offer == rewardedVideoRequests.get(showIndex).ads.get(index)) {
                String networkName = rewardedVideoRequests.get(showIndex).offer.getString("status");
                AdNetwork adNetwork = adapterList.getNetwork(networkName);
                if (adNetwork != null && adNetwork.isSingleInstance()){
                    return;
                }
            }

            // selectAd fills currentAd and currentAdId, and the fields read next come from that
            // JSON. getString throws if status or id is missing, which ends in the outer catch as
            // InternalError.
            rewardedVideoRequests.get(showIndex).selectAd(index, fromCallback, fromCache);
            final String network = rewardedVideoRequests.get(showIndex).currentAd.getString("status");
            final String newAdId = rewardedVideoRequests.get(showIndex).currentAd.getString("id");
            // A missing ecpm reads as 0 and a missing exptime as 0.
            final double newEcpm = rewardedVideoRequests.get(showIndex).currentAd.optDouble("ecpm", 0);
            final long newExpTime = rewardedVideoRequests.get(showIndex).currentAd.optLong("exptime", 0);

            // A held ad wins on ties. For example, a held eCPM of 2.5 against a new 1.0 gives
            // compare 1, and equal values give 0, so in both cases the held ad is reported as
            // loaded and nothing new is requested. During a refresh this shortcut is skipped.
            if (!rewardedVideoRequests.get(showIndex).isRefreshing && rewardedVideoRequests.get(showIndex).rewardedVideo != null && Double.compare(rewardedVideoRequests.get(showIndex).rewardedVideo.getEcpm(), newEcpm) >= 0) {
                rewardedVideoRequests.get(showIndex).adIds.add(rewardedVideoRequests.get(showIndex).currentAdId);
                rewardedVideoRequests.get(showIndex).rewardedVideo.setPrecache(false);
                getController().onLoaded(showIndex, rewardedVideoRequests.get(showIndex).getPosition(), rewardedVideoRequests.get(showIndex).rewardedVideo);
                return;
            }

            // Assigned only after the shortcut above, so a reused held ad leaves adId untouched.
            rewardedVideoRequests.get(showIndex).adId = newAdId;

            final int adTypeConst = rewardedVideoRequests.get(showIndex).getPosition();
            final AdNetwork adNetwork = adapterList.getNetwork(network);

            // The status string names no registered adapter.
            if (adNetwork == null) {
                getController().onFailedToLoad(showIndex, adTypeConst, AdError.AdapterNotFound);
                return;
            }

            // The previous request already holds an ad of this network; reuse it when the ids match
            if (!fromCache && adNetwork.isSingleInstance() && showIndex > 0 && rewardedVideoRequests.get(showIndex - 1).rewardedVideo != null) {
                // Example: the previous request holds an ad with id "a" and this entry's id is
                // also "a". The entry then becomes this request's offer and is added to its ads.
                String previousAdId = rewardedVideoRequests.get(showIndex - 1).rewardedVideo.getId();
                if (newAdId.equals(previousAdId)) {
                    rewardedVideoRequests.get(showIndex).offer = rewardedVideoRequests.get(showIndex).currentAd;
                    rewardedVideoRequests.get(showIndex).ads.add(rewardedVideoRequests.get(showIndex).currentAd);
                }
                // Runs whether or not the ids matched, so for a single-instance network no second
                // adapter ad is created while the previous request still holds one.
                showCachedAd(showIndex);
                return;
            }

            // The adapter may return null for an ad type it does not support.
            final RewardedVideoAd2 rewardedVideoAd = adNetwork.createRewardedVideo(fromCallback);

            if (rewardedVideoAd == null) {
                getController().onFailedToLoad(showIndex, adTypeConst, AdError.AdTypeNotSupportedInAdapter);
                return;
            }

            // While refreshing, offer entries are counted as no-fill, whether the JSON flags them
            // with "offer" or the adapter ad is an OfferVideoAd.
            if (rewardedVideoRequests.get(showIndex).isRefreshing && (rewardedVideoRequests.get(showIndex).currentAd.optBoolean("offer") || rewardedVideoAd instanceof OfferVideoAd)) {
                getController().failToLoadNoFill(showIndex, adTypeConst, rewardedVideoAd);
                return;
            }

            rewardedVideoAd.setEcpm(newEcpm);
            rewardedVideoAd.setAdInfo(rewardedVideoRequests.get(showIndex).currentAd);

            // Three ways to be rejected as no-fill: the request's canLoad check for type 128 with
            // the current placement settings fails; the SDK level is above 22 and the ad lacks
            // support for the newer API; or AdapterChecker reports unavailable and the ad requires
            // availability.
            if (!rewardedVideoRequests.get(showIndex).canLoad(rewardedVideoAd, adParams, 128)
                    || (Build.VERSION.SDK_INT > 22 && !rewardedVideoAd.supportsNewApi())
                    || (!AdapterChecker.isAvailable(Appodeal.context) && rewardedVideoAd.requiresAvailability())) {
                getController().failToLoadNoFill(showIndex, adTypeConst, rewardedVideoAd);
                return;
            }

            // Ids are recorded before the load starts, precache ones separately from regular ones.
            if (fromCallback) {
                rewardedVideoRequests.get(showIndex).precacheIds.add(rewardedVideoRequests.get(showIndex).currentAd.getString("id"));
            } else {
                rewardedVideoRequests.get(showIndex).adIds.add(rewardedVideoRequests.get(showIndex).currentAd.getString("id"));
            }

            ReflectionUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Request stats are tracked only for first loads, not for refreshes.
                        if (Appodeal.statsTracker != null && !rewardedVideoRequests.get(showIndex).isRefreshing) {
                            Appodeal.statsTracker.trackRequest(128, adNetwork.getName(), newAdId);
                        }
                        boolean logging = Appodeal.getLogLevel() == Log.LogLevel.verbose;
                        adNetwork.setLogging(logging);
                        rewardedVideoAd.setAdInfo(rewardedVideoRequests.get(showIndex).currentAd);
                        rewardedVideoAd.setExpTime(newExpTime);
                        rewardedVideoAd.setAdId(newAdId);
                        // The load uses the current activity together with showIndex and
                        // adTypeConst, so the controller callbacks can find this request again.
                        rewardedVideoAd.load(Appodeal.currentActivity, showIndex, adTypeConst);
                    } catch (Exception e) {
                        Appodeal.logException(e);
                        getController().onFailedToLoad(showIndex, adTypeConst, rewardedVideoAd, AdError.InternalError);
                    }

                    // Armed even after a load exception. new Handler() binds to the looper of the
                    // thread running this task, and after the adapter's timeout in milliseconds
                    // the controller receives a TimeoutError for this ad.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getController().onFailedToLoad(showIndex, adTypeConst, rewardedVideoAd, AdError.TimeoutError);
                        }
                    }, rewardedVideoAd.getTimeout(rewardedVideoRequests.get(showIndex).currentAd, true));
                }
            });

        } catch (Exception e) {
            Appodeal.logException(e);
            // Also catches JSON and index errors from anywhere above in this method.
            getController().onFailedToLoad(showIndex, rewardedVideoRequests.get(showIndex).getPosition(), AdError.InternalError);
        }
    }


    static void initialize(final Activity activity) {
        // initRunning blocks re-entry while a call is in progress. initialized is set only after
        // the adapters and controller are ready, so a call that threw can be retried later.
        if (initRunning || initialized) {
            return;
        }
        initRunning = true;
        try {
            adapterList.init(activity);
            // Checked after init, because the check needs a populated registry.
            AdapterChecker.check(activity, adapterList);
            rewardedVideoHandler = new RewardedVideoController();
            Appodeal.log("Rewarded Video Initialized");
            initialized = true;
            if (autoCache) {
                runInit(activity);
           }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
        initRunning = false;
    }

    static void runInit(Context context) {
        // While Appodeal itself is still initializing, the cache is only marked pending and no
        // request is made.
        if (Appodeal.isInitializing) {
            initPending = true;
            return;
        }
        new RewardedVideoBuilders.CacheBuilder(context).start();
    }

    static void cacheAd(Context context, String type, boolean isPrecache, boolean isPreload, boolean isNoCache) {
        try {
            // Three guards follow: not initialized and disabled return after a log line only,
            // while no connectivity also reports a load failure.
            if (!initialized) {
                Appodeal.log("Rewarded video isn't initialized");
                return;
            }

            if (!ReflectionUtils.isConnected(context)) {
                getController().reportLoadFailure();
                return;
            }

            if(Appodeal.adsDisabled || isDisabled || AppSettings.getInstance().getConfig().isDisabled()) {
                Appodeal.log("Rewarded Video disabled");
                return;
            }

            RewardedVideoRequest ad = getLastAdRequest();
            if(ad == null) {
                Appodeal.log(String.format("Caching Rewarded Video (debugType: %s, isLoaded: %s, isLoading: %s)", type, false, false));
            } else {
                Appodeal.log(String.format("Caching Rewarded Video (debugType: %s, isLoaded: %s, isLoading: %s)", type, ad.loaded, ad.loading));
                // Ads held by the previous newest request are released before a new request
                // replaces it.
                AdReleaser.release(ad.rewardedVideo);
                AdReleaser.releaseAll(ad.getLoadedAds().values());
            }

            rewardedVideoRequests.add(new RewardedVideoRequest(type));
            // Example: three existing requests plus this one give a size of 4, so currentIndex is
            // 3.
            currentIndex = rewardedVideoRequests.size() - 1;

            rewardedVideoRequests.get(currentIndex).requestTime = System.currentTimeMillis();
            rewardedVideoRequests.get(currentIndex).loading = true;
            rewardedVideoRequests.get(currentIndex).mainId = mainId;
            rewardedVideoRequests.get(currentIndex).isPrecache = isPrecache;
            // Settings are refreshed before the segment id is read, and RequestCallback reads it
            // again once the response arrives.
            AppSettings.refresh();
            rewardedVideoRequests.get(currentIndex).segmentId = AppSettings.getInstance().getSegmentId();
            if (isNoCache){
                rewardedVideoRequests.get(currentIndex).noCache = true;
            }


            // Drop every earlier request that is neither showing nor the one last shown
            for(int i=0; i < currentIndex; i++){
                RewardedVideoRequest rewardedRequest = rewardedVideoRequests.get(i);
                // Example: with currentIndex 3 and lastShownIndex 1, requests 0 and 2 are
                // destroyed unless marked shown. Destroyed requests stay in the list, so indices
                // do not shift.
                if(!rewardedRequest.shown && i != lastShownIndex){
                    rewardedRequest.destroy();
                }
            }

            // Reuse the last waterfall while it is still fresh
            if (!rewardedVideoRequests.get(currentIndex).isDebug()
                    && lastLoadTime != 0
                    && System.currentTimeMillis() - lastLoadTime <= VolumeSettings.getCacheTimeout(waterfallCacheTimeout)) {
                // Debug requests and the very first load, when lastLoadTime is 0, always go to the
                // server. Otherwise the shared waterfall is rewound and reused while the time
                // since the last response is within the cache timeout.
                currentWaterfall.reset();
                canShow = false;
                rewardedVideoRequests.get(currentIndex).setWaterfall(currentWaterfall);
                // Uses the same filter arguments as the server-response path, so both paths give
                // the request the same entries.
                NetworkFilter.filter(adapterList, rewardedVideoRequests.get(currentIndex), "mraid", "vast");

                // Same order as RequestCallback: precache entries first, then regular ads, and a
                // load failure when both are empty.
                if (!rewardedVideoRequests.get(currentIndex).precache.isEmpty()) {
                    if (Appodeal.statsTracker != null) {
                        Appodeal.statsTracker.trackWaterfallStart(128);
                    }
                    showAd(currentIndex);
                    return;
                }
                if (!rewardedVideoRequests.get(currentIndex).ads.isEmpty()) {
                    if (Appodeal.statsTracker != null) {
                        Appodeal.statsTracker.trackWaterfallStart(128);
                    }
                    showCachedAd(currentIndex);
                    return;
                }
                getController().reportLoadFailure(true);
                return;
            }

            // Otherwise the server is asked for a new waterfall. currentIndex becomes the
            // requestId that RequestCallback receives.
            new AdRequestEvent.Builder(context, currentIndex, type).setClickListener(new RequestCallback()).setRequest(rewardedVideoRequests.get(currentIndex)).setPreload(isPreload).build().request();
        } catch (Exception e) {
            Appodeal.logException(e);
            // Any exception while caching is reported as a load failure with the same flag as a
            // failed request.
            getController().reportLoadFailure(true);
        }
    }

    /**
     * Shows with the placement type "rewarded_video" and the given settings.
     */
    static boolean showAdWithParams(Activity activity, BannerSettings adParams) {
        return new RewardedVideoBuilders.ShowBuilder(activity)
                .setAdParams(adParams)
                .show();
    }

    static boolean showRewardedVideo(final Activity activity, final BannerSettings adParams, String type) {
        try {
            if (!initialized) {
                Appodeal.log("Rewarded video isn't initialized");
                return false;
            }
            // The show request is recorded before the connectivity and disabled checks, and the
            // settings are stored before them too, so getEcpm and getAdParamsName reflect this
            // call even when it returns false.
            Appodeal.onShowRequested(128);
            RewardedVideoManager.adParams = adParams;
            if(!ReflectionUtils.isConnected(activity)){
                return false;
            }
            if(Appodeal.adsDisabled || isDisabled || AppSettings.getInstance().getConfig().isDisabled()) {
                return false;
            }
            if (rewardedVideoRequests.isEmpty()) {
                return false;
            }

            // Always the newest request. It becomes lastShownIndex before canShow is checked, so
            // even a refused show protects it from cleanup in cacheAd.
            final int showIndex = rewardedVideoRequests.size() - 1;
            lastShownIndex = showIndex;
            final RewardedVideoRequest ad = rewardedVideoRequests.get(showIndex);
            Appodeal.log(String.format("Showing Rewarded Video (debugType: %s, isLoaded: %s, isLoading: %s, placement: '%s')", type,ad.loaded, ad.loading, adParams.getName()));
            if (!adParams.canShow(128, ad)){
                return false;
            }

            // Showable when the request finished loading, its precache ad loaded, or it holds an
            // ad for this placement.
            final boolean isShown = ad.loaded || ad.precacheLoaded || ad.hasAdFor(adParams.getName());
            if (isShown) {
                ad.prepareShow(adParams.getName());
                // A null ad falls through to the final return false.
                final RewardedVideoAd2 rewardedAd = (RewardedVideoAd2) ad.getAdFor(adParams.getName());
                if (rewardedAd != null){
                    // true is returned as soon as the task is posted. Exceptions while showing are
                    // only logged, so the caller is not told about them.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                                // Remember the media volume and mute it while the ringer is silent
                                if(VolumeSettings.muteIfSilent && am.getStreamVolume(AudioManager.STREAM_RING) == 0){
                                    // The media volume is saved before muting it, and only when
                                    // muteIfSilent is on and the ringer volume is 0.
                                    VolumeSettings.savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                                }
                                adParams.recordShow(128);
                                DeviceUtils.trackShow(128, rewardedAd.getNetworkName());
                                rewardedAd.showAd(activity, showIndex);
                            } catch (Exception e) {
                                Appodeal.logException(e);
                            }
                        }
                    });

                    return true;
                }
            } else if (ad.loading) {
                // A request still loading is marked showPending, and this call still returns
                // false.
                ad.showPending = true;
            }

        } catch (Exception e) {
            Appodeal.logException(e);
        }
        return false;
    }

    public static AdapterFactory getAdapterList() {
        return adapterList;
    }

    static void showCachedAd(int index){
        tryShowAd(0, false, index, false);
    }

    public static RewardedVideoRequest getLastAdRequest() {
        // Null when no cache has been started.
        if (rewardedVideoRequests.isEmpty()) {
            return null;
        }
        return rewardedVideoRequests.get(rewardedVideoRequests.size() - 1);
    }

    static void resetShowingIndex(){
        // With -1, the next cacheAd may destroy every earlier request that is not marked shown.
        lastShownIndex = -1;
    }

    public static double getEcpm() {
        // Returns the reward amount of the settings stored by the last showRewardedVideo call, or
        // of the defaults.
        return adParams.getRewardAmount();
    }

    public static String getAdParamsName() {
        // Returns the reward currency from those same stored settings.
        return adParams.getRewardCurrency();
    }

    /**
     * Receives the server response for the request at requestId. It stores the global options from
     * the JSON, builds the waterfall and starts loading, or reports a failure.
     */
    private static class RequestCallback implements AdRequestEvent.ClickListener {
        @Override
        public void onRequestError(int requestId) {
            // An error response is reported as a load failure, and no waterfall is built.
            getController().reportLoadFailure(true);
        }

        @Override
        public void onRequestSuccess(JSONObject result, int requestId, String type) {
            try {
                // Once set, isDisabled stays true for the rest of the process, because nothing
                // here clears it. Later cache and show calls then stop at their disabled checks,
                // without a failure report.
                if(isDisabled || result.optBoolean("rewarded_video_disabled") || AppSettings.getInstance().getConfig().isDisabled()) {
                    isDisabled = true;
                    Appodeal.log("Rewarded Video disabled");
                    return;
                }
                // Both ads and main_id are required, and a server message, if present, is only
                // logged.
                if (!result.has("ads") || !result.has("main_id")) {
                    if (result.has("message")) {
                        Appodeal.log(result.getString("message"));
                    }
                    getController().reportLoadFailure(true);
                    return;
                }

                // Starts the freshness window that cacheAd compares against the cache timeout.
                lastLoadTime = System.currentTimeMillis();

                List<JSONObject> precacheList = new ArrayList<JSONObject>();
                List<JSONObject> userNetworks = new ArrayList<JSONObject>();

                // Precache entries are optional, and a missing array leaves the list empty.
                JSONArray precache = result.optJSONArray("precache");
                if (precache != null) {
                    for (int i = 0; i < precache.length(); i++) {
                        precacheList.add(precache.getJSONObject(i));
                    }
                }

                JSONArray networks = result.optJSONArray("ads");
                if (networks != null) {
                    for (int i = 0; i < networks.length(); i++) {
                        userNetworks.add(networks.getJSONObject(i));
                    }
                }

                if (result.has("main_id")) {
                    mainId = result.getString("main_id");
                }

                if (result.has("rri")) {
                    rriEnabled = result.optBoolean("rri");
                }

                // A value that is present but not numeric becomes 0.
                if (result.has("max_duration")) {
                    maxDuration = result.optInt("max_duration", 0);
                }

                if (result.has("disable_long_video")) {
                    disableLongVideo = result.optBoolean("disable_long_video", true);
                }

                if (result.has("waterfall_cache_timeout")) {
                    // getInt throws on a value that is not numeric. The catch below then reports a
                    // load failure.
                    waterfallCacheTimeout = result.getInt("waterfall_cache_timeout");
                }

                // Only the first response that carries ru sets the redirect URL.
                if (redirectUrl == null && result.has("ru")) {
                    redirectUrl = result.getString("ru");
                }

                if(result.has("fraud_detector")){
                    // Each response that contains fraud_detector replaces the previous detector.
                    fraudDetector = new FraudDetector(result.getJSONObject("fraud_detector"));
                    fraudDetector.setAdType(128);
                    fraudDetector.setMainId(mainId);
                }

                // Read from every response, so a response without the key resets it to false.
                pickStatAdUnit = result.optBoolean("pick_stat_ad_unit", false);

                VolumeSettings.applySettings(result);

                JSONArray segmentNetworks = result.optJSONArray("networks");
                // The waterfall combines the regular and precache entries for type 128 with the
                // optional segment networks, which may be null.
                currentWaterfall = new Waterfall(userNetworks, precacheList, 128, segmentNetworks);
                currentWaterfall.reset();
                // requestId is the index current when the request was sent, which may no longer be
                // the newest request.
                rewardedVideoRequests.get(requestId).setWaterfall(currentWaterfall);
                NetworkFilter.filter(adapterList, rewardedVideoRequests.get(requestId), "mraid", "vast");
                ReflectionUtils.logWaterfall("Rewarded video", currentWaterfall);
                rewardedVideoRequests.get(requestId).mainId = mainId;
                rewardedVideoRequests.get(requestId).segmentId = AppSettings.getInstance().getSegmentId();

                // Non-debug requests use the same precache, then cached ads, then failure order as
                // the fresh-waterfall path in cacheAd.
                if (!rewardedVideoRequests.get(requestId).isDebug()) {
                    if (!rewardedVideoRequests.get(requestId).precache.isEmpty()) {
                        if (Appodeal.statsTracker != null) {
                            Appodeal.statsTracker.trackWaterfallStart(128);
                        }
                        showAd(requestId);
                        return;
                    }
                    if (!rewardedVideoRequests.get(requestId).ads.isEmpty()) {
                        if (Appodeal.statsTracker != null) {
                            Appodeal.statsTracker.trackWaterfallStart(128);
                        }
                        showCachedAd(requestId);
                        return;
                    }

                    getController().reportLoadFailure(true);
                    return;
                }

                // A debug no-cache request with a test controller stops after handing over the
                // ready waterfall.
                if(rewardedVideoRequests.get(requestId).noCache && Appodeal.testController != null){
                    Appodeal.testController.onWaterfallReady();
                    return;
                }

                if (Appodeal.statsTracker != null) {
                    Appodeal.statsTracker.trackWaterfallStart(128);
                }

                // Otherwise debug loads straight from the "debug" adapter. If that adapter is
                // missing or returns no ad, the method returns without reporting anything.
                AdNetwork adNetwork = adapterList.getNetwork("debug");
                if (adNetwork == null){
                    return;
                }
                RewardedVideoAd2 rewardedVideoAd = adNetwork.createRewardedVideo(false);
                if (rewardedVideoAd == null){
                    return;
                }
                rewardedVideoAd.load(Appodeal.currentActivity, requestId);
            } catch (Exception e){
                Appodeal.logException(e);
                getController().reportLoadFailure(true);
            }
        }
    }
}
