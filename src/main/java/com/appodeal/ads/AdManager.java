/*
 * Runs the waterfall for one format. cache opens a new AdRequest round and asks the server for its
 * entries; loadNext then tries them one at a time, precache list first, creating each ad through
 * its AdNetwork and loading it under a timeout. Network reports reach onLoaded and onFailedToLoad,
 * where accept drops anything not for the latest round or not better placed than a result already
 * taken; each failure moves to the next entry until finish ends the round. showAd and the show,
 * click, close and expiry callbacks act on that round and send events. Subclasses override create,
 * display, autoCache and the notify methods to report to their own callbacks.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.appodeal.ads.settings.BannerSettings;
import com.appodeal.ads.settings.OptionsFactory;
import com.appodeal.ads.utils.AdReleaser;
import com.appodeal.ads.utils.AdStatsTracker;
import com.appodeal.ads.utils.ImpressionTracker;
import com.appodeal.ads.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The interstitial manager and controller, and the base of the banner and MREC ones: each cache
 * call starts a round that asks the server for the waterfall and tries its entries one at a time
 * (precache first) until one network's ad loads. Networks report to the callbacks below.
 */
public class AdManager {

    /**
     * Lazily built interstitial manager; banner and MREC managers are separate instances returned
     * by forType.
     */
    private static AdManager instance;
    /** A full-screen interstitial is on screen. */
    public static boolean isShowing;

    final int adType;
    final String format;
    final AdapterFactory adapters;
    /**
     * Rounds are appended and never removed, so a round's list index is its id in every callback,
     * and only the last round is live.
     */
    final List<AdRequest> requests = new ArrayList<>();
    /**
     * The placement of the last successful showAd, attached to later show and click events.
     */
    BannerSettings placement = OptionsFactory.getDefault();
    Context context;

    AdManager(int adType, String format, AdapterFactory adapters) {
        this.adType = adType;
        this.format = format;
        this.adapters = adapters;
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager(Appodeal.INTERSTITIAL, "interstitial", new NetworkRegistry());
        }
        return instance;
    }

    /** The manager of a banner, MREC or (any other type) interstitial ad. */
    public static AdManager forType(int adType) {
        // Any type other than banner or MREC, native included, maps to the interstitial manager.
        return adType == Appodeal.BANNER ? BannerManager.getInstance()
                : adType == Appodeal.MREC ? MrecDisplay.getInstance() : getInstance();
    }

    /** The latest interstitial round, null before the first cache. */
    public static AdRequest getLastRequest() {
        return getInstance().getLast();
    }

    /** Shows the loaded banner (Banners' types), MREC or interstitial the type names. */
    static boolean show(Activity activity, BannerSettings settings, String type) {
        // Matched by substring with "mrec" tested first, so "banner_mrec" goes to MREC, and a name
        // containing neither word goes to banners.
        AdManager manager = type.contains("mrec") ? MrecDisplay.getInstance()
                : type.contains("interstitial") ? getInstance() : BannerManager.getInstance();
        return manager.showAd(activity, settings);
    }

    /** Registers this format's networks (the debug network among them). */
    public void initDebug(Context context) {
        this.context = context;
        adapters.init(context);
    }

    AdRequest getLast() {
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }

    public boolean isLoaded() {
        AdRequest last = getLast();
        // Either the main or the precache flag counts, but only while an ad is still attached;
        // clearAd on expiry makes this false.
        return last != null && last.getAd() != null && (last.loaded || last.precacheLoaded);
    }

    /**
     * Subclasses call their format's create method; a null result fails the entry with
     * AdTypeNotSupportedInAdapter.
     */
    Ad create(AdNetwork network, boolean precache) {
        return network.createInterstitial(precache);
    }

    /** Starts a round unless one is loading; a loaded ad not shown yet is dropped for the new one. */
    public void cache(Context context, String type, boolean precache) {
        AdRequest last = getLast();
        // One round loads at a time; a cache call made while it loads is ignored, not queued.
        if (last != null && last.loading) {
            return;
        }
        if (Appodeal.context == null) {
            Appodeal.context = context.getApplicationContext();
        }
        initDebug(context);
        // An unshown ad of the previous round is released and destroyed before it is replaced; a
        // shown one is left alone.
        if (last != null && !last.shown) {
            AdReleaser.release(last.getAd());
            last.destroy();
        }
        final AdRequest request = new AdRequest(type);
        // loading must be set before any callback can arrive, because accept rejects rounds that
        // are not loading.
        request.loading = true;
        request.isPrecache = precache;
        requests.add(request);
        // This index travels with the server request and every ad of the round, and is how late
        // callbacks of older rounds are told apart.
        int index = requests.size() - 1;
        Appodeal.log(String.format("Caching %s (type: %s)", format, type));
        // With ads disabled or no connection the round ends at once; no ids were tried, so
        // sendStats skips and only notifyFailed fires.
        if (Appodeal.adsDisabled || !ReflectionUtils.isConnected(context)) {
            finish(index);
            return;
        }
        new AdRequestEvent.Builder(context, index, type).setRequest(request).setAdType(format).setPreload(precache)
                .setClickListener(new AdRequestEvent.ClickListener() {
                    @Override
                    public void onRequestSuccess(JSONObject result, int id, String type) {
                        try {
                            request.mainId = result.optString("main_id", null);
                            // A parse error is logged and loadNext still runs with whatever
                            // entries the round holds.
                            Waterfall waterfall = new Waterfall(entries(result, "ads"), entries(result, "precache"),
                                    adType, result.optJSONArray("networks"));
                            request.setWaterfall(waterfall);
                            ReflectionUtils.logWaterfall(format, waterfall);
                            if (Appodeal.statsTracker != null) {
                                Appodeal.statsTracker.trackWaterfallStart(adType);
                            }
                        } catch (Exception e) {
                            Appodeal.logException(e);
                        }
                        loadNext(id);
                    }

                    @Override
                    public void onRequestError(int id) {
                        finish(id);
                    }
                }).build().request();
    }

    /**
     * A missing key yields an empty list; an element that is not an object makes getJSONObject
     * throw, failing the whole parse.
     */
    static List<JSONObject> entries(JSONObject result, String key) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = result.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** Loads the round's next entry, or ends the round as failed when none is left. */
    void loadNext(final int index) {
        AdRequest request = requests.get(index);
        // Precache entries are tried before main ones; with both lists empty the round ends as
        // failed.
        boolean precache = !request.precache.isEmpty();
        if (!precache && request.ads.isEmpty()) {
            finish(index);
            return;
        }
        request.selectAd(0, precache, false);
        final int priority = request.getPosition();
        // The entry's "status" names its network; an unknown name gives null and the entry fails
        // with AdapterNotFound.
        AdNetwork network = adapters.getNetwork(request.currentAd.optString("status"));
        final Ad ad = network == null ? null : create(network, precache);
        if (ad == null) {
            onFailedToLoad(index, priority, null, network == null ? AdError.AdapterNotFound : AdError.AdTypeNotSupportedInAdapter);
            return;
        }
        prepare(ad, request, precache, adType);
        network.setLogging(Appodeal.getLogLevel() == Log.LogLevel.verbose);
        try {
            // The current activity is preferred over the stored context when one is set.
            ad.load(Appodeal.currentActivity != null ? Appodeal.currentActivity : context, index, priority);
        } catch (Exception e) {
            // A load that throws counts as an InternalError failure and moves on at once, without
            // waiting for the timeout.
            Appodeal.logException(e);
            onFailedToLoad(index, priority, ad, AdError.InternalError);
            return;
        }
        int timeout = ad.readTimeout(request.currentAd);
        // The timeout is always posted. If the ad already reported, accept drops it: a load
        // cleared loading, and a failure already stored this priority, so priority >=
        // request.priority rejects it.
        ReflectionUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                onFailedToLoad(index, priority, ad, AdError.TimeoutError);
            }
        }, timeout > 0 ? timeout : 20000);
    }

    /** Hands the round's current entry to the new ad and records its id as tried. */
    static void prepare(Ad ad, AdPlacement request, boolean precache, int adType) {
        ad.setPrecache(precache);
        ad.setEcpm(request.currentAd.optDouble("ecpm", 0));
        ad.setAdInfo(request.currentAd);
        ad.setExpTime(request.currentAd.optLong("exptime", 0));
        ad.setAdId(request.currentAdId);
        (precache ? request.precacheIds : request.adIds).add(request.currentAdId);
        if (Appodeal.statsTracker != null) {
            Appodeal.statsTracker.trackRequest(adType, ad.getNetworkName(), request.currentAdId);
        }
    }

    /** The round at index if it is the latest, still loading, and priority beats the last result. */
    private AdRequest accept(int index, int priority) {
        AdRequest request = index == requests.size() - 1 ? requests.get(index) : null;
        // Priority -1 means no result has been taken yet. For example, once priority 2 is
        // recorded, a report at 2 or 3 is dropped and one at 1 is accepted.
        if (request == null || !request.loading || (request.priority != -1 && priority >= request.priority)) {
            return null;
        }
        request.priority = priority;
        return request;
    }

    public void onLoaded(int index, int priority, Ad ad) {
        onLoaded(index, priority, ad, null);
    }

    public void onLoaded(final int index, int priority, Ad ad, View view) {
        AdRequest request = accept(index, priority);
        if (request == null) {
            return;
        }
        log(ad, "Loaded");
        // Clearing loading ends the round, so later reports for it are ignored and a new cache
        // call may start.
        request.loading = false;
        request.lastId = ad.getId();
        request.ecpm = ad.getEcpm();
        if (ad.isPrecache()) {
            request.precacheLoaded = true;
        } else {
            request.loaded = true;
        }
        request.setAd(ad);
        request.view = view;
        ad.markLoaded();
        // AdReleaser calls onExpired later with the round index captured here.
        AdReleaser.schedule(ad, new AdReleaser.AdCallback() {
            @Override
            public void onExpired(Ad expired) {
                AdManager.this.onExpired(index, expired);
            }
        });
        if (Appodeal.adReporter != null) {
            Appodeal.adReporter.reportLoaded(adType, ad.getNetworkName(), true);
        }
        // statsSent makes sendStats run once per round, so a later finish for the same round does
        // not send stats again.
        sendStats(index);
        notifyLoaded(request, ad);
    }

    public void onFailedToLoad(int index, int priority, Ad ad) {
        onFailedToLoad(index, priority, ad, AdError.NoFill);
    }

    public void onFailedToLoad(int index, int priority, Ad ad, AdError error) {
        if (accept(index, priority) == null) {
            return;
        }
        Appodeal.log(String.format("%s on%sFailedToLoad, reason: %s", ad == null ? "" : ReflectionUtils.formatName(ad.getNetworkName()),
                ReflectionUtils.formatName(format), error));
        if (ad != null) {
            if (Appodeal.adReporter != null) {
                Appodeal.adReporter.reportFailure(adType, ad.getNetworkName(), false, error.getCode());
            }
            if (error == AdError.TimeoutError) {
                // 1005 is TimeoutError's code.
                ad.setErrorCode(1005);
            }
            ad.destroy();
        }
        // Every accepted failure moves on; loadNext ends the round once both lists are empty.
        loadNext(index);
    }

    /** Ends the round at index without an ad. */
    void finish(int index) {
        // Also reached for rounds where nothing was tried; sendStats then skips because both id
        // lists are empty.
        requests.get(index).loading = false;
        sendStats(index);
        notifyFailed();
    }

    private void sendStats(int index) {
        AdRequest request = requests.get(index);
        if (request.statsSent || (request.adIds.isEmpty() && request.precacheIds.isEmpty())) {
            return;
        }
        request.statsSent = true;
        try {
            // For example, a precache id that failed followed by a main id that loaded gives
            // requests [main], success true, precache_requests [pre] and precache_success false.
            JSONObject stats = new JSONObject().put("requests", new JSONArray(request.adIds)).put("success", request.loaded)
                    .put("precache_requests", new JSONArray(request.precacheIds)).put("precache_success", request.precacheLoaded);
            if (Appodeal.adReporter != null) {
                Appodeal.adReporter.reportStats(adType, request.loaded || request.precacheLoaded);
            }
            new AdRequestEvent.Builder(context, index, "stats").setExtra(stats.toString()).setRequest(request)
                    .setAdType(format).setTargetUrl(request.getAd() == null ? null : request.getAd().getTargetUrl()).build().send();
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /** Shows the latest loaded ad; false when none is loaded or the placement forbids it. */
    public boolean showAd(Activity activity, BannerSettings settings) {
        AdRequest request = getLast();
        // The round must be loaded, not yet shown and allowed by the placement's canShow;
        // recordShow counts only shows that pass these checks.
        if (!isLoaded() || request.shown || !settings.canShow(adType, request)) {
            return false;
        }
        placement = settings;
        Appodeal.currentActivity = activity;
        settings.recordShow(adType);
        try {
            // The latest round's index, matching getLast.
            return display(activity, requests.size() - 1, request);
        } catch (Exception e) {
            Appodeal.logException(e);
            return false;
        }
    }

    boolean display(Activity activity, int index, AdRequest request) {
        Appodeal.onShowRequested(adType);
        request.getAd().showAd(activity, index);
        return true;
    }

    public void onShown(int index, Ad ad) {
        AdRequest request = requests.get(index);
        // The shown, clicked and closed flags let each of these callbacks act once per round, even
        // if a network repeats the event.
        if (request.shown) {
            return;
        }
        request.shown = true;
        log(ad, "Shown");
        AdReleaser.release(ad);
        ad.getNetwork().setShowing(true);
        if (Appodeal.adReporter != null) {
            Appodeal.adReporter.reportShow(adType, ad.getNetworkName());
        }
        AdStatsTracker.trackShow(format, context);
        event(index, ad, "show");
        if (ad.shouldTrackImpression()) {
            // Only entries with an "impression_url" send this tracker; see
            // Ad.shouldTrackImpression.
            new ImpressionTracker(context, request.adUnitId, ad.getId(), ad.getNetworkName(), ad.getImpressionUrl(), adType).send();
        }
        notifyShown();
    }

    public void onClicked(int index, Ad ad) {
        AdRequest request = requests.get(index);
        if (request.clicked) {
            return;
        }
        request.clicked = true;
        log(ad, "Clicked");
        if (Appodeal.adReporter != null) {
            Appodeal.adReporter.reportClick(adType, ad.getNetworkName());
        }
        AdStatsTracker.trackClick(format, context);
        event(index, ad, "click");
        ad.trackClick();
        notifyClicked();
    }

    public void onClosed(int index, Ad ad) {
        AdRequest request = requests.get(index);
        if (request.closed) {
            return;
        }
        request.closed = true;
        log(ad, "Closed");
        // ad may be null here, unlike in onShown and onClicked, which dereference it.
        if (ad != null) {
            ad.getNetwork().setShowing(false);
        }
        notifyClosed();
        // With autoCache on, a new round starts with the same name and precache flag; cache skips
        // it if a round is already loading.
        if (autoCache()) {
            cache(context, request.name, request.isPrecache);
        }
    }

    /** The loaded, not yet shown ad of the round expired: it is dropped, and autoCache reloads. */
    public void onExpired(int index, Ad ad) {
        AdRequest request = requests.get(index);
        // A shown round, or an expiry for an ad that is no longer current, is ignored.
        if (request.shown || !request.isCurrent(ad)) {
            return;
        }
        log(ad, "Expired");
        request.invalidate();
        request.clearAd();
        notifyExpired();
        // Only the latest round reloads, so the expiry of an older round never starts a new one.
        if (autoCache() && index == requests.size() - 1) {
            cache(context, request.name, request.isPrecache);
        }
    }

    private void event(int index, Ad ad, String type) {
        new AdRequestEvent.Builder(context, index, type).setPlacement(placement).setExtra(ad.getId())
                .setRequest(requests.get(index)).setAdType(format).build().send();
    }

    private void log(Ad ad, String event) {
        Appodeal.log(String.format(Locale.ENGLISH, "%s on%s%s, eCPM: %.2f, precache: %s", ad == null ? "" : ReflectionUtils.formatName(ad.getNetworkName()),
                ReflectionUtils.formatName(format), event, ad == null ? 0 : ad.getEcpm(), ad != null && ad.isPrecache()));
    }

    /**
     * Subclasses override this and the notify methods below to report to their own format's
     * callbacks.
     */
    boolean autoCache() {
        return InterstitialController.autoCache;
    }

    void notifyLoaded(AdRequest request, Ad ad) {
        InterstitialController.notifyLoaded(ad.isPrecache());
    }

    void notifyFailed() {
        InterstitialController.notifyFailedToLoad();
    }

    void notifyShown() {
        isShowing = true;
        InterstitialController.callbacks.onInterstitialShown();
    }

    void notifyClicked() {
        InterstitialController.callbacks.onInterstitialClicked();
    }

    void notifyClosed() {
        isShowing = false;
        InterstitialController.callbacks.onInterstitialClosed();
        Appodeal.disposeAd();
    }

    void notifyExpired() {
        InterstitialController.callbacks.onInterstitialExpired();
    }
}
