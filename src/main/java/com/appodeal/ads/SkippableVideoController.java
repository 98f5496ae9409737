/*
 * Turns the per-network callbacks of skippable video into request state, server reports and app
 * events. onLoaded and onFailedToLoad walk a RewardedVideoRequest through its waterfall with
 * SkippableVideoManager.showFallback and showAt. They send stats once through sendStats and tell
 * the app through InterstitialController's callbacks. A failure with nothing left schedules a
 * retry whose growing delay lives in InterstitialController.cacheRetryDelay. onShown, onClicked,
 * onFinished and onClosed each act once per request, guarded by flags on it. onExpired drops
 * expired ads and restarts caching. All shared state is in static fields of SkippableVideoManager
 * and InterstitialController.
 */
package com.appodeal.ads;

import android.content.Context;
import android.media.AudioManager;

import com.appodeal.ads.utils.AdReleaser;
import com.appodeal.ads.utils.AdStatsTracker;
import com.appodeal.ads.utils.ClickTracker;
import com.appodeal.ads.utils.DeviceUtils;
import com.appodeal.ads.utils.ImpressionTracker;
import com.appodeal.ads.utils.event.AdEvent;
import com.appodeal.ads.utils.event.CacheLoader;
import com.appodeal.ads.settings.AppSettings;
import com.appodeal.ads.networks.UnmanagedVideoAd;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles callbacks for the skippable video requests in SkippableVideoManager.adList. Every
 * callback takes an index into that list. Load and failure callbacks are ignored unless that index
 * is SkippableVideoManager.currentIndex. Each public callback catches all exceptions, so a failing
 * step is logged instead of being thrown back to the caller.
 */
public class SkippableVideoController implements VideoController {

    /**
     * Sends the waterfall result for the request at index at most once. statsSent is set before
     * the payload is built, so neither a later call nor a JSON error partway through sends a
     * second report. Nothing is sent when neither regular nor precache networks were requested.
     */
    private void sendStats(int index) {
        try {
            // An index outside adList throws here and is only logged by the outer catch.
            RewardedVideoRequest ad = SkippableVideoManager.adList.get(index);
            if ((!ad.adIds.isEmpty() || !ad.precacheIds.isEmpty()) && !ad.statsSent) {
                if (Appodeal.adReporter != null) {
                    Appodeal.adReporter.reportStats(3, ad.loaded);
                }
                ad.statsSent = true;
                JSONObject stats = new JSONObject();
                JSONArray requests = new JSONArray();
                JSONArray precacheRequests = new JSONArray();
                JSONArray targetRequests = new JSONArray();
                // the loaded network is reported last
                if (ad.adIds.remove(ad.lastId)) {
                    // The id is re-added only if the remove found it, so a loaded id that was
                    // never requested does not show up in the report.
                    ad.adIds.add(ad.lastId);
                }
                // lastId is moved to the end of adIds before the list is copied, so the loaded
                // network comes last in requests.
                for (String network : ad.adIds) {
                    requests.put(network);
                }
                for (String network : ad.precacheIds) {
                    precacheRequests.put(network);
                }
                // Target ids go only into the JSON report, not into the waterfall update below.
                for (String network : ad.targetRequests) {
                    targetRequests.put(network);
                }
                // The waterfall stats change here even if building the JSON below throws.
                SkippableVideoManager.waterfall.updateStats(requests, ad.loaded, precacheRequests, ad.precacheLoaded);
                try {
                    // success and precache_success are the request's flags at send time. A later
                    // load is never reflected, because statsSent blocks a second report.
                    stats.put("requests", requests);
                    stats.put("success", ad.loaded);
                    stats.put("precache_requests", precacheRequests);
                    stats.put("precache_success", ad.precacheLoaded);
                    stats.put("target_requests", targetRequests);
                    String statsString = stats.toString();
                    // The stats event carries the request index and, when the request holds an ad,
                    // that ad's target URL.
                    new AdRequestEvent.Builder(Appodeal.context, index, "stats")
                            .setExtra(statsString).setRequest(ad)
                            .setTargetUrl(ad.rewardedVideo != null ? ad.rewardedVideo.getTargetUrl() : null).build().send();
                } catch (JSONException e) {
                    Appodeal.logException(e);
                }
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Schedules another caching attempt after cacheRetryIn ms, and only when autoCache is on.
     * Caching starts only if there is no request yet or the last one has completed, so a request
     * in flight is not replaced. Each run grows the shared delay: x1.1 when the session value is
     * positive, x1.4 otherwise. Fractions are dropped, so at x1.4 the delay goes 5000, 7000, 9800.
     */
    private void scheduleRetry(int cacheRetryIn) {
        if (InterstitialController.autoCache) {
            ReflectionUtils.postDelayed(new Runnable() {

                public void run() {
                    try {
                        // An empty list or an exhausted last request starts caching. In every
                        // other case the running request is left alone, but the delay still grows
                        // below.
                        if (!SkippableVideoManager.adList.isEmpty()) {
                            if (SkippableVideoManager.adList.get(SkippableVideoManager.adList.size() - 1).isExhausted()) {
                                SkippableVideoManager.startCaching(Appodeal.context);
                            }
                        } else {
                            SkippableVideoManager.startCaching(Appodeal.context);
                        }
                        // back off the next retry, capped at 100000
                        if (AppSettings.getInstance().getConfig().getRetryFactor() > 0) {
                            // *= on an int drops the fraction: from 5000 at x1.1 the delay goes
                            // 5500, 6050, 6655.
                            InterstitialController.cacheRetryDelay *= 1.1;
                        } else {
                            InterstitialController.cacheRetryDelay *= 1.4;
                        }
                        // From 5000 at x1.4, the ninth growth gives 103301, which is stored as
                        // 100000.
                        if (InterstitialController.cacheRetryDelay >= 100000) {
                            InterstitialController.cacheRetryDelay = 100000;
                        }
                    } catch (Exception e) {
                        Appodeal.logException(e);
                    }
                }
            }, cacheRetryIn);
        }
    }

    /**
     * Leaves the last request's state as it is, unlike reportLoadFailure(true).
     */
    public void reportLoadFailure() {
        reportLoadFailure(false);
    }

    public void onFailedToLoad(int index, int priority, AdError error) {
        // ad is null here, so the full overload skips its per-network log, error code and offer
        // matching.
        onFailedToLoad(index, priority, null, error);
    }

    /**
     * Handles a successful load for the current request. The result is dropped once the request
     * was shown or its stats were sent. It is also dropped unless its priority is lower than every
     * priority seen so far; lastPriority -1 means none seen yet.
     */
    public void onLoaded(final int index, int priority, final RewardedVideoAd2 ad) {
        try {
            // The list is read before the current-index check. An out-of-range index therefore
            // throws and ends in reportLoadFailure(true), even for a stale request.
            final RewardedVideoRequest rewardedVideoRequest = SkippableVideoManager.adList.get(index);
            if (index == SkippableVideoManager.currentIndex) {
                if (rewardedVideoRequest.shown) {
                    return;
                }
                // A lower number wins. lastPriority is updated before the early returns below, so
                // a callback rejected by the offer or stats checks still blocks any later
                // higher-numbered result.
                if ((rewardedVideoRequest.priority == -1 || priority < rewardedVideoRequest.priority)) {
                    // Equal does not win: priorities 2 then 1 are both taken, but after 1, a later
                    // 1 or 2 is dropped.
                    rewardedVideoRequest.priority = priority;
                } else {
                    return;
                }
                // In offer mode the ad id is recorded, but processing goes on only when the unit
                // that loaded is the offer itself.
                if (rewardedVideoRequest.offerLoaded) {
                    rewardedVideoRequest.lastResultId = ad.getId();
                    // This is an identity check, so only the very object stored as offer and as
                    // currentAd lets processing go on.
                    if (!(rewardedVideoRequest.offer != null && rewardedVideoRequest.offer == rewardedVideoRequest.currentAd)) {
                        return;
                    }
                }
                if (rewardedVideoRequest.statsSent) {
                    return;
                }
                // The eCPM is stored for every result that gets this far, including target ads.
                // onClosed later compares it with an offer's price.
                rewardedVideoRequest.ecpm = ad.getEcpm();
                Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoLoaded, eCPM: %.2f, precache: %s",
                        ReflectionUtils.formatName(ad.getNetworkName()), ad.getEcpm(), ad.isPrecache()));
                // An entry flagged offer switches the request into offer mode for all its later
                // callbacks.
                if (rewardedVideoRequest.currentAd.optBoolean("offer")) {
                    rewardedVideoRequest.offerLoaded = true;
                }
                // lastId is the id sendStats moves to the end of the requests list.
                rewardedVideoRequest.lastId = ad.getId();
                if (!ad.isInvalid()) {
                    // Precache and regular loads set separate flags, which go into the stats as
                    // precache_success and success.
                    if (ad.isPrecache()) {
                        rewardedVideoRequest.precacheLoaded = true;
                    } else {
                        rewardedVideoRequest.loaded = true;
                    }
                    // The ad held so far is released before the new one replaces it, so the
                    // request holds one main ad at a time.
                    AdReleaser.release(rewardedVideoRequest.rewardedVideo);
                    rewardedVideoRequest.rewardedVideo = ad;
                    // A precache result ends the request only if the request already counts as
                    // ready. Otherwise the waterfall keeps going in search of a regular ad.
                    if (!ad.isPrecache() || rewardedVideoRequest.hasCachedAds()) {
                        rewardedVideoRequest.loading = false;
                    }
                } else {
                    // Target ads are kept apart from the main ad. They move from requestedIds to
                    // targetRequestedIds, so stats list them under target_requests.
                    rewardedVideoRequest.addAd(ad);
                    rewardedVideoRequest.targetRequests.add(ad.getId());
                    rewardedVideoRequest.adIds.remove(ad.getId());
                }
                // Once the offer itself has loaded it is cleared, so the plain sendStats branch
                // below can run.
                if (rewardedVideoRequest.offer == rewardedVideoRequest.currentAd) {
                    rewardedVideoRequest.offer = null;
                }
                // The expiry callback carries the index captured here. onExpired ignores it once
                // another request has become current.
                AdReleaser.schedule(ad, new AdReleaser.AdCallback() {
                    @Override
                    public void onExpired(Ad ad) {
                        SkippableVideoController.this.onExpired(index, ad);
                    }
                });
                ad.markLoaded();
                // Read after this ad was stored, so a valid ad already counts here.
                final boolean ready = rewardedVideoRequest.hasCachedAds();
                if (Appodeal.adReporter != null) {
                    // This report passes true for every result that gets here, target and precache
                    // ads included.
                    Appodeal.adReporter.reportLoaded(3, ad.getNetworkName(), true);
                }
                // Moving to the next unit needs units left, no debug mode and a request that is
                // not yet ready. It then happens only in offer mode, with an offer at the head of
                // the queue, or for a precache or target result. A plain regular load ends the
                // waterfall.
                final boolean goToFallback = !rewardedVideoRequest.isDebug() && !rewardedVideoRequest.ads.isEmpty() && !ready;
                final boolean showOffer = rewardedVideoRequest.ads.size() > 0 &&
                        rewardedVideoRequest.ads.get(0) == rewardedVideoRequest.offer;
                // E.g. a precache load with regular units left and the request not ready gives
                // loadNext true, and the waterfall goes on. The same case with a regular ad gives
                // false and stops.
                final boolean loadNext = goToFallback && (rewardedVideoRequest.offerLoaded || showOffer || ad.isPrecache() || ad.isInvalid());
                if (loadNext) {
                    // In offer mode, stats go out right after the fallback starts. sendStats sends
                    // only once, so later callbacks won't resend.
                    SkippableVideoManager.showFallback(index);
                    if (rewardedVideoRequest.offerLoaded) {
                        sendStats(index);
                    }
                } else if (rewardedVideoRequest.offer == null) {
                    // With no fallback and no offer pending, stats go out now. With an offer still
                    // pending, they wait for its result.
                    sendStats(index);
                }

                // The loaded callback goes to the app at most once per request, guarded by
                // loadedNotified.
                if ((!loadNext || SkippableVideoManager.initializing || rewardedVideoRequest.offerLoaded) &&
                        !rewardedVideoRequest.callbackSent) {
                    // callbackSent makes this one-shot. While the waterfall continues, the app
                    // hears loaded only during initializing or in offer mode.
                    rewardedVideoRequest.callbackSent = true;
                    InterstitialController.notifyLoaded(ad.isPrecache());
                }
                if (!ad.isInvalid()) {
                    // Only a valid ad that leaves the request ready leads to
                    // SkippableVideoManager.show, with the current activity and placement.
                    if (ready) {
                        if (Appodeal.adReporter != null) {
                            // Names the held regular ad's network when one is loaded, otherwise
                            // this precache ad's network.
                            if (rewardedVideoRequest.loaded) {
                                Appodeal.adReporter.reportLoaded(3, rewardedVideoRequest.rewardedVideo.getNetworkName(), rewardedVideoRequest.loaded);
                            } else if (rewardedVideoRequest.precacheLoaded) {
                                Appodeal.adReporter.reportLoaded(3, ad.getNetworkName(), rewardedVideoRequest.precacheLoaded);
                            }
                        }
                        SkippableVideoManager.show(Appodeal.currentActivity, SkippableVideoManager.placement);
                    }
                }
                // A successful load resets the retry backoff to 5000 ms.
                InterstitialController.cacheRetryDelay = 5000;
            }
        } catch (Exception e) {
            // Any exception marks the last request as failed and schedules a retry.
            Appodeal.logException(e);
            reportLoadFailure(true);
        }
    }

    /**
     * Handles a failed or empty load; ad is null from the three-argument overload. It uses the same
     * current-index, shown and priority filtering as onLoaded. With units left, the request falls
     * back to the next unit. With none left, failure is reported and a retry is scheduled. The
     * exception is a request that already holds a precache ad, which is reported as loaded with
     * precache true.
     */
    public void onFailedToLoad(int index, int priority, RewardedVideoAd2 ad, AdError error) {
        try {
            // As in onLoaded, an out-of-range index throws before the current-index check and ends
            // in reportLoadFailure(true).
            final RewardedVideoRequest rewardedVideoRequest = SkippableVideoManager.adList.get(index);
            if (index == SkippableVideoManager.currentIndex) {
                if (rewardedVideoRequest.shown) {
                    return;
                }
                // Shares request.priority with onLoaded: a failure at priority 3 after a load at 2
                // is dropped.
                if ((rewardedVideoRequest.priority == -1 || priority < rewardedVideoRequest.priority)) {
                    rewardedVideoRequest.priority = priority;
                } else {
                    return;
                }
                // A failure from the offer's network after a regular load sends the stats. Unless
                // the offer had loaded, processing ends here and the loaded ad stands.
                if (rewardedVideoRequest.loaded && rewardedVideoRequest.offer != null && ad != null &&
                        rewardedVideoRequest.offer.optString("status").equals(ad.getNetworkName())) {
                    sendStats(index);
                    if (!rewardedVideoRequest.offerLoaded) {
                        return;
                    }
                }
                boolean debugMode = rewardedVideoRequest.isDebug();
                // In offer mode the app hears nothing. With units left the request falls back,
                // except in debug mode. With none left, lastResultId becomes "-1".
                if (rewardedVideoRequest.offerLoaded) {
                    if (rewardedVideoRequest.ads.isEmpty()) {
                        rewardedVideoRequest.lastResultId = "-1";
                    } else if (!debugMode) {
                        SkippableVideoManager.showFallback(index);
                    }
                    return;
                }
                if (ad == null) {
                    Appodeal.log(String.format("onSkippableVideoFailedToLoad, reason: %s", error));
                } else {
                    Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoFailedToLoad, eCPM: %.2f, precache: %s, reason: %s",
                            ReflectionUtils.formatName(ad.getNetworkName()), ad.getEcpm(), ad.isPrecache(), error));
                    if (Appodeal.adReporter != null) {
                        Appodeal.adReporter.reportFailure(3, ad.getNetworkName(), false, error.getCode());
                    }
                    if (error != null && error == AdError.TimeoutError) {
                        ad.setErrorCode(1005);
                    }
                }
                // Clears loaded for the whole request, even when an earlier unit had loaded.
                rewardedVideoRequest.loaded = false;
                int cacheRetryIn;
                // With pending units, a failed precache ad resumes through showAt. With no units
                // left, it reports failure and retries at the current backoff.
                if (ad != null && ad.isPrecache()) {
                    // In debug mode, a precache failure ends here with no app event.
                    if (debugMode) return;
                    if (!rewardedVideoRequest.precache.isEmpty()) {
                        SkippableVideoManager.showAt(index);
                        return;
                    } else if (rewardedVideoRequest.ads.isEmpty()) {
                        InterstitialController.notifyFailedToLoad();
                        sendStats(index);
                        rewardedVideoRequest.loading = false;
                        cacheRetryIn = InterstitialController.cacheRetryDelay;
                        scheduleRetry(cacheRetryIn);
                        return;
                    }
                } else {
                    if (rewardedVideoRequest.ads.isEmpty()) {
                        rewardedVideoRequest.loading = false;
                        // Stats go out when no offer is pending, or when the failing ad is the
                        // offer itself, matched by id.
                        if (rewardedVideoRequest.offer == null ||
                                ad != null && rewardedVideoRequest.offer.optString("id").equals(ad.getId())) {
                            sendStats(index);
                        }
                        if (rewardedVideoRequest.precacheLoaded && rewardedVideoRequest.rewardedVideo != null) {
                            InterstitialController.notifyLoaded(true);
                            return;
                        } else {
                            InterstitialController.notifyFailedToLoad();
                            if (debugMode) return;
                            // Precache may be marked loaded while no ad is held. In that case the
                            // retry waits a fixed 30000 ms instead of the growing backoff.
                            cacheRetryIn = rewardedVideoRequest.precacheLoaded ? 30000 : InterstitialController.cacheRetryDelay;
                            scheduleRetry(cacheRetryIn);
                            return;
                        }
                    } else {
                        // Debug mode stops at the first regular failure and reports it, leaving
                        // later units untried.
                        if (debugMode) {
                            InterstitialController.notifyFailedToLoad();
                            return;
                        }
                    }
                }
                // Reached only by a regular failure with units left, or by a precache failure once
                // precache is used up and regular units remain.
                SkippableVideoManager.showFallback(index);
            }
        } catch (Exception e) {
            Appodeal.logException(e);
            reportLoadFailure(true);
        }
    }

    /**
     * Reports an internal error, schedules a retry at the current backoff and notifies failure.
     * With resetState true, it also marks the last request in adList as not loaded and not in
     * progress, and sets reloadRequested. That request need not be the one at currentIndex.
     */
    public void reportLoadFailure(boolean resetState) {
        try {
            Appodeal.hide(2);
            // Always logs InternalError, whatever caused the call.
            Appodeal.log(String.format("onSkippableVideoFailedToLoad, reason: %s", AdError.InternalError));
            if (resetState && !SkippableVideoManager.adList.isEmpty()) {
                RewardedVideoRequest rewardedVideoRequest = SkippableVideoManager.adList.get(SkippableVideoManager.adList.size() - 1);
                rewardedVideoRequest.loaded = false;
                rewardedVideoRequest.precacheLoaded = false;
                rewardedVideoRequest.loading = false;
                InterstitialController.reloadRequested = true;
            }
            // The retry and the app's failure event happen for both values of resetState.
            scheduleRetry(InterstitialController.cacheRetryDelay);
            InterstitialController.notifyFailedToLoad();
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Runs once per request, guarded by shown. Pending stats are flushed first, because once shown
     * is set, onLoaded and onFailedToLoad return early for this request. A new caching round
     * starts afterwards only with autoCache on, outside debug mode, and when the last request is
     * absent or completed.
     */
    public void onShown(int index, RewardedVideoAd2 ad) {
        try {
            // An out-of-range index is only logged. Unlike in the load callbacks, no
            // reportLoadFailure follows.
            RewardedVideoRequest rewardedVideoRequest = SkippableVideoManager.adList.get(index);
            if (!rewardedVideoRequest.shown) {
                if (!rewardedVideoRequest.statsSent) {
                    sendStats(index);
                }
                rewardedVideoRequest.shown = true;

                // Releases the ad from AdReleaser, where onLoaded had scheduled it with the expiry
                // callback.
                AdReleaser.release(ad);
                DeviceUtils.logShow(2);
                if (Appodeal.adReporter != null) {
                    Appodeal.adReporter.reportShow(3, ad.getNetworkName());
                }
                Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoShown, eCPM: %.2f, precache: %s",
                        ReflectionUtils.formatName(ad.getNetworkName()), ad.getEcpm(), ad.isPrecache()));

                // The network stays marked as showing until onClosed clears it.
                ad.getNetwork().setShowing(true);
                // The request's loaded flag is cleared here, and InterstitialController.onShown
                // below clears the shared one.
                rewardedVideoRequest.loaded = false;
                ad.setAdParams(SkippableVideoManager.placement.getId());
                rewardedVideoRequest.initPayload(false);

                AdStatsTracker.trackShow("video", Appodeal.context);
                // The show event sends the ad id as extra, the eCPM and the placement, with a new
                // ClickTracker as its listener.
                new AdRequestEvent.Builder(Appodeal.context, index, "show")
                        .setPlacement(SkippableVideoManager.placement)
                        .setClickListener(new ClickTracker())
                        .setExtra(ad.getId()).setRequest(rewardedVideoRequest)
                        .setAdType("video").setEcpm(ad.getEcpm()).build().send();

                // The detector gets the network, ad id, impression URL when there is one, and the
                // show time. onClicked later adds the click time.
                if (SkippableVideoManager.fraudDetector != null) {
                    SkippableVideoManager.fraudDetector.setNetworkName(ad.getNetworkName());
                    SkippableVideoManager.fraudDetector.setAdId(ad.getId());
                    final String creativeId = ad.getImpressionUrl();
                    if (creativeId != null) {
                        SkippableVideoManager.fraudDetector.setUrl(creativeId);
                    }
                    SkippableVideoManager.fraudDetector.setShowTime(System.currentTimeMillis());
                }

                if (ad.shouldTrackImpression()) {
                    final String token = ad.getImpressionUrl();
                    // An impression is tracked only when the ad has a creative id, which is passed
                    // as the token.
                    if (token != null) {
                        new ImpressionTracker(Appodeal.context, rewardedVideoRequest.adUnitId, ad.getId(), ad.getNetworkName(), token, 2).send();
                    }
                }

                if (ad.shouldTrackEvent()) {
                    AdEvent event = ad.createEvent(ad.getNetworkName(), index, false);
                    if (event != null) {
                        // Making the CacheLoader is the whole step; the object is not kept.
                        new CacheLoader(event);
                    }
                }

                // The app hears shown after all reporting above and before any new caching round
                // starts.
                InterstitialController.callbacks.onInterstitialShown();

                InterstitialController.onShown();
                if (!rewardedVideoRequest.isDebug() && InterstitialController.autoCache) {
                    final RewardedVideoRequest last = SkippableVideoManager.getLastAd();
                    if (last == null || last.isExhausted()) {
                        SkippableVideoManager.startCaching(Appodeal.context);
                    }
                }
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    public void onClickedWithoutListener(int index, RewardedVideoAd2 ad) {
        // With no listener passed, a repeated click does nothing at all.
        onClicked(index, ad, null);
    }

    /**
     * Only the first click per request is reported and tracked. Later clicks skip all reporting
     * and only reach clickListener, which onClick passes as null.
     */
    public void onClicked(int index, RewardedVideoAd2 ad, final AdRequestEvent.ClickListener clickListener) {
        try {
            final RewardedVideoRequest rewardedVideoRequest = SkippableVideoManager.adList.get(index);
            if (!rewardedVideoRequest.clicked) {
                // clicked is set first, so a throw further down still blocks a second report.
                rewardedVideoRequest.clicked = true;
                if (Appodeal.adReporter != null) {
                    Appodeal.adReporter.reportClick(3, ad.getNetworkName());
                }
                Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoClicked, eCPM: %.2f, precache: %s",
                        ReflectionUtils.formatName(ad.getNetworkName()), ad.getEcpm(), ad.isPrecache()));
                if (SkippableVideoManager.fraudDetector != null) {
                    SkippableVideoManager.fraudDetector.setClickTime(System.currentTimeMillis());
                }

                AdStatsTracker.trackClick("video", Appodeal.context);
                new AdRequestEvent.Builder(Appodeal.context, index, "click")
                        .setPlacement(SkippableVideoManager.placement)
                        .setClickListener(clickListener)
                        .setExtra(ad.getId())
                        .setRequest(rewardedVideoRequest).setAdType("video").build().send();

                // The network's own click tracking runs after the server event is sent, and only
                // then is the app told.
                ad.trackClick();
                InterstitialController.callbacks.onInterstitialClicked();

            } else if (clickListener != null) {
                // A repeated click with a listener only calls it with the index.
                clickListener.onClick(index);
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Ignores expiry for an index that is out of range or not current. An expired target ad is
     * simply dropped. An expired current ad clears the request, releases its target ads and, with
     * autoCache on, starts a reload. The app gets onInterstitialExpired unless the last AdManager
     * request has loaded and nothing is showing.
     */
    public void onExpired(int index, final Ad ad) {
        // This method has no try/catch, so an exception from the calls below reaches its caller,
        // unlike in the other callbacks.
        if (SkippableVideoManager.adList.size() > index && index == SkippableVideoManager.currentIndex) {
            RewardedVideoRequest current = SkippableVideoManager.adList.get(index);
            if (current != null) {
                // A target ad is removed by id and destroyed, and the request's main ad is
                // untouched.
                if (ad.isInvalid()) {
                    AdReleaser.release(ad);
                    current.removeAd(ad.getId());
                    ad.destroy();
                } else if (current.isCurrent(ad)) {
                    if (InterstitialController.autoCache) {
                        current.invalidate();
                    }
                    // This log reads current.rewardedVideo, so it has to run before clearAd below.
                    Appodeal.log(String.format(Locale.ENGLISH,
                            "%s onSkippableVideoExpired, eCPM: %.2f, precache: %s, exptime: %s",
                            ReflectionUtils.formatName(current.rewardedVideo.getNetworkName()),
                            current.rewardedVideo.getEcpm(),
                            current.rewardedVideo.isPrecache(),
                            current.rewardedVideo.getExpiryTime()));
                    AdReleaser.release(ad);
                    // All held target ads are released along with the expired one before the main,
                    // cached and precache ads are cleared.
                    AdReleaser.releaseAll(current.getLoadedAds().values());
                    current.clearAd();
                    current.clearCache();
                    current.clearPrecache();
                    current.invalidate();
                    AdRequest settings = AdManager.getLastRequest();
                    // E.g. with the last AdManager request loaded and nothing showing, the app
                    // hears no expiry and loaded is left as it is.
                    if (settings == null || !settings.loaded || AdManager.isShowing) {
                        InterstitialController.callbacks.onInterstitialExpired();
                        if (InterstitialController.autoCache) {
                            InterstitialController.loaded = false;
                        }
                    }
                    if (InterstitialController.autoCache) {
                        // Unlike onShown, this reload does not wait for the last request to be
                        // exhausted.
                        InterstitialController.reloadRequested = true;
                        SkippableVideoManager.startCaching(Appodeal.context);
                    }
                }
            }
        }
    }

    public void failToLoadNoFill(int index, int priority, RewardedVideoAd2 ad) {
        // Takes the full failure path with the ad, so offer matching, the per-network log and
        // precache handling apply.
        onFailedToLoad(index, priority, ad, AdError.NoFill);
    }

    /**
     * Runs once per request, guarded by finished.
     */
    public void onFinished(int index, RewardedVideoAd2 ad) {
        try {
            RewardedVideoRequest rewardedVideoRequest = SkippableVideoManager.adList.get(index);
            if (!rewardedVideoRequest.finished) {
                // finished is set before any tracking, so a later throw still keeps the event
                // one-shot.
                rewardedVideoRequest.finished = true;
                Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoFinished, eCPM: %.2f, precache: %s",
                        ReflectionUtils.formatName(ad.getNetworkName()), ad.getEcpm(), ad.isPrecache()));
                // Finish is tracked on the ad, in local stats and as a server event. The app gets
                // no callback here.
                ad.trackFinish();
                AdStatsTracker.trackFinish("video", Appodeal.context);
                new AdRequestEvent.Builder(Appodeal.context, index, "finish")
                        .setPlacement(SkippableVideoManager.placement)
                        .setExtra(ad.getId())
                        .setRequest(rewardedVideoRequest).setAdType("video").build().send();
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Runs once per request, guarded by closed. It is skipped for index -1 and for
     * UnmanagedVideoAd. The finally block clears the excluded index on every call, including
     * skipped calls and calls that throw.
     */
    @SuppressWarnings("ConstantConditions")
    public void onClosed(int index, final RewardedVideoAd2 ad) {
        try {
            // adList.get runs only for an index other than -1. An out-of-range index throws and is
            // logged, and the finally block still runs.
            if (index != -1 && !SkippableVideoManager.adList.get(index).closed && !(ad instanceof UnmanagedVideoAd)) {
                SkippableVideoManager.adList.get(index).closed = true;
                AudioManager audioManager = (AudioManager) Appodeal.context.getSystemService(Context.AUDIO_SERVICE);
                // restore the music volume muted for the video
                if (VolumeSettings.muteIfSilent && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 && VolumeSettings.savedVolume != -1) {
                    // Volume is restored only while music is still at 0, so a volume the user set
                    // during the video is kept. -1 means no volume was saved.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, VolumeSettings.savedVolume, 0);
                }
                ad.getNetwork().setShowing(false);
                // The request after the closed one may hold an offer. Its last unit is dropped and
                // the offer is put at the front. It falls back to the offer when the offer is the
                // only unit, or when the loaded eCPM is below the offer's "ecpm" (0 if missing),
                // e.g. 1.50 loaded against 2.00. Otherwise a loaded request just sends its stats.
                int ownerIndex = index + 1;
                if (ownerIndex < SkippableVideoManager.adList.size() && SkippableVideoManager.adList.get(ownerIndex).offer != null) {
                    SkippableVideoManager.adList.get(ownerIndex).ads.remove(SkippableVideoManager.adList.get(ownerIndex).ads.size() - 1);
                    SkippableVideoManager.adList.get(ownerIndex).ads.add(0, SkippableVideoManager.adList.get(ownerIndex).offer);
                    // With no price the offer counts as 0, so a loaded request falls back only
                    // when the offer is its sole unit.
                    double offerPrice = SkippableVideoManager.adList.get(ownerIndex).offer.optDouble("ecpm", 0);
                    if (SkippableVideoManager.adList.get(ownerIndex).ads.size() == 1 || (SkippableVideoManager.adList.get(ownerIndex).loaded && (SkippableVideoManager.adList.get(ownerIndex).ecpm < offerPrice))) {
                        SkippableVideoManager.showFallback(ownerIndex);
                    } else if (SkippableVideoManager.adList.get(ownerIndex).loaded) {
                        sendStats(ownerIndex);
                    }
                }
                Appodeal.log(String.format(Locale.ENGLISH, "%s onSkippableVideoClosed, eCPM: %.2f, precache: %s",
                        ReflectionUtils.formatName(ad.getNetworkName()), ad.getEcpm(), ad.isPrecache()));
                // The app hears closed only on the first close of a request, and only for ads
                // other than UnmanagedVideoAd. Appodeal.disposeAd follows.
                InterstitialController.callbacks.onInterstitialClosed();
                Appodeal.disposeAd();
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        } finally {
            SkippableVideoManager.clearExcludedIndex();
        }
    }
}
