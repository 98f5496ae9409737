/*
 * Receives load, fail, show, click, finish, expiry and close events for rewarded video and turns
 * them into state on RewardedVideoManager's request list, user callbacks and analytics events.
 * Requests are addressed by their index in RewardedVideoManager.rewardedVideoRequests. Load and
 * fail events act only on the request at currentIndex, and only while it is unshown. Within a
 * request, a priority number lower than the best seen so far wins; later events at an equal or
 * higher number are dropped. sendStats is guarded by the request's statsSent flag, and failures
 * schedule a reload through scheduleRetry with a growing delay.
 */
package com.appodeal.ads;

import android.content.Context;
import android.media.AudioManager;

import com.appodeal.ads.networks.UnmanagedVideoAd;
import com.appodeal.ads.settings.AppSettings;
import com.appodeal.ads.utils.AdReleaser;
import com.appodeal.ads.utils.AdStatsTracker;
import com.appodeal.ads.utils.ClickTracker;
import com.appodeal.ads.utils.DeviceUtils;
import com.appodeal.ads.utils.ImpressionTracker;
import com.appodeal.ads.utils.Timer;
import com.appodeal.ads.utils.event.AdEvent;
import com.appodeal.ads.utils.event.CacheLoader;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoController implements VideoController {

    /**
     * Builds and sends stats only when the request made at least one normal or precache request,
     * and only once, because statsSent is set before anything is sent. adIds is reordered so that
     * lastId, if present, moves to the end; for example [a, b, c] with lastId a becomes [b, c, a].
     */
    private void sendStats(int id) {
        try {
            final RewardedVideoRequest currentRequest = RewardedVideoManager.rewardedVideoRequests.get(id);
            if (!currentRequest.adIds.isEmpty() || !currentRequest.precacheIds.isEmpty()) {

                if (currentRequest.statsSent) {
                    return;
                }

                if (Appodeal.adReporter != null) {
                    Appodeal.adReporter.reportStats(128, currentRequest.loaded);
                }
                currentRequest.statsSent = true;
                JSONObject stats = new JSONObject();
                final JSONArray requestsArray = new JSONArray(), precacheRequestsArray = new JSONArray(), targetRequestsArray = new JSONArray();
                // the last loaded id goes to the end of the requests list
                if (currentRequest.adIds.remove(currentRequest.lastId)) {
                    currentRequest.adIds.add(currentRequest.lastId);
                }
                for (String s : currentRequest.adIds) {
                    requestsArray.put(s);
                }
                for (String s : currentRequest.precacheIds) {
                    precacheRequestsArray.put(s);
                }
                for (String s : currentRequest.targetRequests) {
                    targetRequestsArray.put(s);
                }

                // The waterfall update runs before the JSON is built, so it still happens if a put
                // throws.
                RewardedVideoManager.currentWaterfall.updateStats(requestsArray, currentRequest.loaded, precacheRequestsArray, currentRequest.precacheLoaded);
                try {
                    stats.put("requests", requestsArray);
                    stats.put("success", currentRequest.loaded);
                    stats.put("precache_requests", precacheRequestsArray);
                    stats.put("precache_success", currentRequest.precacheLoaded);
                    stats.put("target_requests", targetRequestsArray);

                    // The target URL comes from the request's current ad when it has one.
                    new AdRequestEvent.Builder(Appodeal.context, id, "stats")
                            .setExtra(stats.toString())
                            .setRequest(currentRequest)
                            .setTargetUrl(currentRequest.rewardedVideo != null ? currentRequest.rewardedVideo.getTargetUrl() : null)
                            .build()
                            .send();
                } catch (JSONException e) {
                    Appodeal.logException(e);
                }
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Does nothing unless autoCache is on. When the posted task runs, it starts a new load if
     * there is no request or the newest one is exhausted, then grows defaultTimeout for the next
     * retry.
     */
    private void scheduleRetry(int delay) {
        if (RewardedVideoManager.autoCache) {
            ReflectionUtils.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!RewardedVideoManager.rewardedVideoRequests.isEmpty()) {
                                if (RewardedVideoManager.rewardedVideoRequests.get(RewardedVideoManager.rewardedVideoRequests.size() - 1).isExhausted()) {
                                    RewardedVideoManager.runInit(Appodeal.context);
                                }
                            } else {
                                RewardedVideoManager.runInit(Appodeal.context);
                            }
                            // A positive configured retry factor grows the timeout by 1.2x,
                            // otherwise by 2x, capped at 100000. For example, from 5000 with
                            // factor 0 the values are 10000, 20000, 40000, 80000, then 100000;
                            // from 5000 with a positive factor they are 6000, then 7200.
                            if (AppSettings.getInstance().getConfig().getRetryFactor() > 0.000000d) {
                                RewardedVideoManager.defaultTimeout = (int) (RewardedVideoManager.defaultTimeout * 1.2);
                            } else {
                                RewardedVideoManager.defaultTimeout = RewardedVideoManager.defaultTimeout * 2;
                            }
                            if (RewardedVideoManager.defaultTimeout >= 100000) {
                                RewardedVideoManager.defaultTimeout = 100000;
                            }
                        } catch (Exception e) {
                            Appodeal.logException(e);
                        }
                    }
                }, delay
            );
        }
    }

    /**
     * Reports a failure without clearing the newest request's loaded and loading flags.
     */
    public void reportLoadFailure() {
        reportLoadFailure(false);
    }

    /**
     * Failure with no network object: the reason is only logged, and the reporter, offer and
     * precache checks that need a network are skipped.
     */
    public void onFailedToLoad(int id, int priority, AdError reason) {
        onFailedToLoad(id, priority, null, reason);
    }

    /**
     * Ignored unless id is the current request, the request is unshown, and priority beats the
     * stored best (-1 means none yet). For example, with a stored priority of 2, a load at 1
     * proceeds and a load at 3 is dropped. A valid ad replaces the request's ad, while an invalid
     * one is queued and moved from adIds to targetRequests. Any exception reports an internal load
     * failure with the flags reset.
     */
    public void onLoaded(final int id, final int priority, RewardedVideoAd2 rewardedVideo) {
        try {
            final RewardedVideoRequest currentRequest = RewardedVideoManager.rewardedVideoRequests.get(id);
            if (id == RewardedVideoManager.currentIndex) {
                if (!currentRequest.shown) {
                    if (currentRequest.priority == -1 || priority < currentRequest.priority) {
                        currentRequest.priority = priority;
                        // Once an offer has loaded, later results only record their id, and they
                        // stop here unless the current ad is still the pending offer.
                        if (currentRequest.offerLoaded) {
                            currentRequest.lastResultId = rewardedVideo.getId();
                            if (currentRequest.offer == null || currentRequest.offer != currentRequest.currentAd) {
                                return;
                            }
                        }
                        // The rest runs only while stats are unsent; after sendStats, a
                        // better-priority load only updates priority.
                        if (!currentRequest.statsSent) {
                            currentRequest.ecpm = rewardedVideo.getEcpm();
                            Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoLoaded, eCPM: %.2f, precache: %s", ReflectionUtils.formatName(rewardedVideo.getNetworkName()), rewardedVideo.getEcpm(), rewardedVideo.isPrecache()));
                            if (currentRequest.currentAd.optBoolean("offer")) {
                                currentRequest.offerLoaded = true;
                            }
                            currentRequest.lastId = (rewardedVideo.getId());
                            if (!rewardedVideo.isInvalid()) {
                                if (rewardedVideo.isPrecache()) {
                                    currentRequest.precacheLoaded = true;
                                } else {
                                    currentRequest.loaded = true;
                                }
                                // The request's previous ad is released before the new ad takes
                                // its place.
                                AdReleaser.release(currentRequest.rewardedVideo);
                                currentRequest.rewardedVideo = rewardedVideo;
                                // A normal ad ends loading; a precache ad ends it only when
                                // hasCachedAds() is already true.
                                if (!rewardedVideo.isPrecache() || currentRequest.hasCachedAds()) {
                                    currentRequest.loading = false;
                                }
                            } else {
                                currentRequest.addAd(rewardedVideo);
                                currentRequest.targetRequests.add(rewardedVideo.getId());
                                currentRequest.adIds.remove(rewardedVideo.getId());
                            }

                            // The offer has now loaded, so it is no longer pending.
                            if (currentRequest.offer == currentRequest.currentAd) {
                                currentRequest.offer = null;
                            }
                            // Expiry comes back through onExpired with this request's id.
                            AdReleaser.schedule(rewardedVideo, new AdReleaser.AdCallback() {
                                @Override
                                public void onExpired(Ad expiredAd) {
                                    RewardedVideoController.this.onExpired(id, expiredAd);
                                }
                            });
                            rewardedVideo.markLoaded();

                            boolean hasCache = currentRequest.hasCachedAds();

                            if (Appodeal.adReporter != null) {
                                Appodeal.adReporter.reportLoaded(128, rewardedVideo.getNetworkName(), true);
                            }

                            // A cached ad is shown only outside debug, when ads is non-empty
                            // but hasCachedAds() is false. The result must also be an offer,
                            // precache or invalid.
                            boolean showRewardedVideo = !currentRequest.isDebug() && !currentRequest.ads.isEmpty() && !hasCache;
                            // This local offerLoaded is true when the head of the queued ads is
                            // the pending offer.
                            boolean offerLoaded = currentRequest.ads.size() > 0 && currentRequest.ads.get(0) == currentRequest.offer;
                            boolean showCached = showRewardedVideo && (currentRequest.offerLoaded || offerLoaded || rewardedVideo.isPrecache() || rewardedVideo.isInvalid());
                            // Showing a cached ad sends stats only when an offer has loaded;
                            // otherwise stats are sent now unless an offer is still pending.
                            if (showCached) {
                                RewardedVideoManager.showCachedAd(id);
                                if (currentRequest.offerLoaded) {
                                    sendStats(id);
                                }
                            } else if (currentRequest.offer == null) {
                                sendStats(id);
                            }
                            // Load callbacks fire when no cached ad is being shown, while init is
                            // running, or after an offer loaded, and callbackSent keeps them to
                            // once per request.
                            if ((!showCached || RewardedVideoManager.initRunning || currentRequest.offerLoaded) && !currentRequest.callbackSent) {
                                currentRequest.callbackSent = true;
                                RewardedVideoManager.userCallbacks.onRewardedVideoLoaded(rewardedVideo.isPrecache());
                                RewardedVideoManager.nonSkippableCallbacks.onNonSkippableVideoLoaded(rewardedVideo.isPrecache());
                            }

                            if (!rewardedVideo.isInvalid() && hasCache) {
                                if (Appodeal.adReporter != null) {
                                    if (currentRequest.loaded) {
                                        Appodeal.adReporter.reportLoaded(128, currentRequest.rewardedVideo.getNetworkName(), currentRequest.loaded);
                                    } else if (currentRequest.precacheLoaded) {
                                        Appodeal.adReporter.reportLoaded(128, rewardedVideo.getNetworkName(), currentRequest.precacheLoaded);
                                    }
                                }
                                // A show asked while loading is made now, with the manager's params.
                                RewardedVideoManager.showAdWithParams(Appodeal.currentActivity, RewardedVideoManager.adParams);
                            }
                            // reset
                            RewardedVideoManager.defaultTimeout = 5000;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Appodeal.logException(e);
            reportLoadFailure(true);
        }
    }

    /**
     * Uses the same gate as onLoaded: the current, unshown request and a strictly better priority,
     * which is then stored. For a failed precache, it shows the next precache ad or, when nothing
     * is queued, reports failure and retries. When no queued ads remain, it reports a load if a
     * precache ad is held, else failure and a retry. Otherwise it moves to the next cached ad, or
     * in debug reports failure instead.
     */
    public void onFailedToLoad(final int id, int priority, RewardedVideoAd2 network, AdError reason) {
        try {
            final RewardedVideoRequest currentRequest = RewardedVideoManager.rewardedVideoRequests.get(id);
            if (id == RewardedVideoManager.currentIndex) {
                if (currentRequest.shown) {
                    return;
                }
                if (currentRequest.priority != -1 && priority >= currentRequest.priority) {
                    return;
                }
                currentRequest.priority = priority;
                // When a normal ad is loaded and the offer's status field matches the failing
                // network's name, stats are sent. Unless an offer has already loaded, the loaded
                // ad stands and handling stops.
                if (currentRequest.loaded && currentRequest.offer != null && network != null && (currentRequest.offer.optString("status").equals(network.getNetworkName()))) {
                    sendStats(id);
                    if (!currentRequest.offerLoaded) {
                        return;
                    }
                }
                boolean debug = currentRequest.isDebug();
                // After an offer has loaded, a failure only moves to the next cached ad, or sets
                // lastResultId to "-1" when none is left; debug stops without showing.
                if (currentRequest.offerLoaded) {
                    if (currentRequest.ads.isEmpty()) {
                        currentRequest.lastResultId = ("-1");
                        return;
                    } else if (!debug) {
                        RewardedVideoManager.showCachedAd(id);
                    }
                    return;
                }
                if (network == null) {
                    Appodeal.log(String.format("onRewardedVideoFailedToLoad, reason: %s", reason));
                } else {
                    Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoFailedToLoad, eCPM: %.2f, precache: %s, reason: %s", ReflectionUtils.formatName(network.getNetworkName()), network.getEcpm(), network.isPrecache(), reason));
                    if (Appodeal.adReporter != null) {
                        Appodeal.adReporter.reportFailure(128, network.getNetworkName(), false, reason.getCode());
                    }
                    if (reason != null && reason == AdError.TimeoutError) {
                        network.setErrorCode(1005);
                    }
                }
                currentRequest.loaded = false;

                // A failed precache in debug stops here with no callback.
                if (network != null && network.isPrecache()) {
                    if (debug) {
                        return;
                    }
                    if (!currentRequest.precache.isEmpty()) {
                        RewardedVideoManager.showAd(id);
                        return;
                    } else {
                        if (currentRequest.ads.isEmpty()) {
                            RewardedVideoManager.userCallbacks.onRewardedVideoFailedToLoad();
                            RewardedVideoManager.nonSkippableCallbacks.onNonSkippableVideoFailedToLoad();
                            sendStats(id);
                            currentRequest.loading = false;
                            scheduleRetry(RewardedVideoManager.defaultTimeout);
                            return;
                        }
                    }
                } else if (currentRequest.ads.isEmpty()) {
                    // The offer check means stats wait while an offer is pending, unless this
                    // failure is that offer's own network id.
                    currentRequest.loading = false;

                    if (currentRequest.offer == null || (network != null && (currentRequest.offer.optString("id").equals(network.getId())))) {
                        sendStats(id);
                    }
                    if (currentRequest.precacheLoaded && currentRequest.rewardedVideo != null) {
                        RewardedVideoManager.userCallbacks.onRewardedVideoLoaded(currentRequest.rewardedVideo.isPrecache());
                        RewardedVideoManager.nonSkippableCallbacks.onNonSkippableVideoLoaded(currentRequest.rewardedVideo.isPrecache());
                        return;
                    } else {
                        RewardedVideoManager.nonSkippableCallbacks.onNonSkippableVideoFailedToLoad();
                        RewardedVideoManager.userCallbacks.onRewardedVideoFailedToLoad();
                        if (!debug) {
                            // With a precache ad already held, the retry waits a fixed 30000
                            // instead of the growing defaultTimeout.
                            int DELAY = RewardedVideoManager.defaultTimeout;
                            if (currentRequest.precacheLoaded) {
                                DELAY = 30000;
                            }
                            scheduleRetry(DELAY);
                        }
                        return;
                    }
                }

                // Reached with queued ads left: debug reports failure, while other requests show
                // the next cached ad.
                if (debug) {
                    RewardedVideoManager.userCallbacks.onRewardedVideoFailedToLoad();
                    RewardedVideoManager.nonSkippableCallbacks.onNonSkippableVideoFailedToLoad();
                    return;
                }
                RewardedVideoManager.showCachedAd(id);
            }
        } catch (Exception e) {
            Appodeal.logException(e);
            reportLoadFailure(true);
        }
    }

    /**
     * Runs once per request, guarded by shown, which also blocks later load and fail events for
     * it. Stats are flushed first if unsent, the ad is released from AdReleaser, and the request
     * gets a new uuid and payload before the "show" event is sent. Impression and cache tracking
     * depend on the ad's own flags. With autoCache outside debug, a new load starts when no
     * request exists or the last one is exhausted. User callbacks come last.
     */
    public void onShown(int id, RewardedVideoAd2 rewardedVideo) {
        try {
            final RewardedVideoRequest currentRequest = RewardedVideoManager.rewardedVideoRequests.get(id);
            if (!currentRequest.shown) {
                if (!currentRequest.statsSent) {
                    sendStats(id);
                }
                currentRequest.shown = true;
                AdReleaser.release(rewardedVideo);
                DeviceUtils.logShow(128);
                if (Appodeal.adReporter != null) {
                    Appodeal.adReporter.reportShow(128, rewardedVideo.getNetworkName());
                }
                Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoShown, eCPM: %.2f, precache: %s", ReflectionUtils.formatName(rewardedVideo.getNetworkName()), rewardedVideo.getEcpm(), rewardedVideo.isPrecache()));
                rewardedVideo.getNetwork().setShowing(true);
                currentRequest.loaded = false;
                currentRequest.uuid = UUID.randomUUID().toString();
                rewardedVideo.setAdParams(RewardedVideoManager.adParams.getName());
                currentRequest.initPayload(true);

                AdStatsTracker.trackShow("rewarded_video", Appodeal.context);

                new AdRequestEvent.Builder(Appodeal.context, id, "show")
                        .setPlacement(RewardedVideoManager.adParams)
                        .setClickListener(new ClickTracker())
                        .setExtra(rewardedVideo.getId())
                        .setRequest(currentRequest)
                        .setAdType("rewarded_video")
                        .setEcpm(rewardedVideo.getEcpm())
                        .build()
                        .send();

                if (RewardedVideoManager.fraudDetector != null) {
                    RewardedVideoManager.fraudDetector.setNetworkName(rewardedVideo.getNetworkName());
                    RewardedVideoManager.fraudDetector.setAdId(rewardedVideo.getId());
                    String url = rewardedVideo.getImpressionUrl();
                    if (url != null) {
                        RewardedVideoManager.fraudDetector.setUrl(url);
                    }
                    RewardedVideoManager.fraudDetector.setShowTime(System.currentTimeMillis());
                }

                if (rewardedVideo.shouldTrackImpression()) {
                    String impressionUrl = rewardedVideo.getImpressionUrl();
                    if (impressionUrl != null) {
                        new ImpressionTracker(Appodeal.context, currentRequest.adUnitId, rewardedVideo.getId(), rewardedVideo.getNetworkName(), impressionUrl, 128).send();
                    }
                }

                if (rewardedVideo.shouldTrackEvent()) {
                    // true makes createEvent read the rewarded request list; a null event is
                    // skipped.
                    AdEvent ev = rewardedVideo.createEvent(rewardedVideo.getNetworkName(), id, true);
                    if (ev != null) {
                        new CacheLoader(ev);
                    }
                }

                if (!currentRequest.isDebug() && RewardedVideoManager.autoCache) {
                    RewardedVideoRequest request = RewardedVideoManager.getLastAdRequest();
                    if (request == null || request.isExhausted()) {
                        RewardedVideoManager.runInit(Appodeal.context);
                    }
                }

                RewardedVideoManager.userCallbacks.onRewardedVideoShown();
                RewardedVideoManager.nonSkippableCallbacks.onNonSkippableVideoShown();
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Only the first click per request is reported, logged, sent as a "click" event carrying the
     * given listener, and tracked on the ad. Repeat clicks skip all of that and call the listener
     * directly, if one was given.
     */
    public void onClicked(int id, RewardedVideoAd2 rewardedVideo, AdRequestEvent.ClickListener listener) {
        try {
            RewardedVideoRequest currentRequest = RewardedVideoManager.rewardedVideoRequests.get(id);
            if (!currentRequest.clicked) {
                currentRequest.clicked = true;
                if (Appodeal.adReporter != null) {
                    Appodeal.adReporter.reportClick(128, rewardedVideo.getNetworkName());
                }
                Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoClicked, eCPM: %.2f, precache: %s", ReflectionUtils.formatName(rewardedVideo.getNetworkName()), rewardedVideo.getEcpm(), rewardedVideo.isPrecache()));
                if (RewardedVideoManager.fraudDetector != null) {
                    RewardedVideoManager.fraudDetector.setClickTime(System.currentTimeMillis());
                }
                AdStatsTracker.trackClick("rewarded_video", Appodeal.context);

                new AdRequestEvent.Builder(Appodeal.context, id, "click")
                        .setPlacement(RewardedVideoManager.adParams)
                        .setClickListener(listener)
                        .setExtra(rewardedVideo.getId())
                        .setRequest(currentRequest)
                        .setAdType("rewarded_video")
                        .build()
                        .send();

                rewardedVideo.trackClick();
            } else if (listener != null) {
                listener.onClick(id);
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Acts only on an id inside the list that is still the current request. An invalid ad is just
     * released, removed from the request and destroyed. If the expired ad is the request's current
     * ad, all loaded ads are released, the ad, cache and precache are cleared, users get the
     * expired callbacks, and autoCache starts a new load. Any other expired ad is ignored.
     */
    public void onExpired(int id, Ad expiredAd) {
        if (RewardedVideoManager.rewardedVideoRequests.size() > id) {
            if (id != RewardedVideoManager.currentIndex) {
                return;
            }
            RewardedVideoRequest currentRequest = RewardedVideoManager.rewardedVideoRequests.get(id);
            if (currentRequest != null) {
                if (expiredAd.isInvalid()) {
                    AdReleaser.release(expiredAd);
                    currentRequest.removeAd(expiredAd.getId());
                    expiredAd.destroy();
                    return;
                }

                if (currentRequest.isCurrent(expiredAd)) {

                    // The log reads currentRequest.rewardedVideo, so it must stay above clearAd,
                    // which sets that field to null.
                    Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoExpired, eCPM: %.2f, precache: %s, exptime: %s", ReflectionUtils.formatName(currentRequest.rewardedVideo.getNetworkName()),
                            currentRequest.rewardedVideo.getEcpm(), currentRequest.rewardedVideo.isPrecache(), currentRequest.rewardedVideo.getExpiryTime()));

                    AdReleaser.release(expiredAd);
                    AdReleaser.releaseAll(currentRequest.getLoadedAds().values());

                    currentRequest.clearAd();
                    currentRequest.clearCache();
                    currentRequest.clearPrecache();

                    RewardedVideoManager.userCallbacks.onRewardedVideoExpired();
                    RewardedVideoManager.nonSkippableCallbacks.onNonSkippableVideoExpired();
                    if (RewardedVideoManager.autoCache) {
                        RewardedVideoManager.runInit(Appodeal.context);
                    }
                }
            }
        }
    }

    /**
     * Calls Appodeal.hide(128), logs an internal error, schedules a retry and fires the failure
     * callbacks. With callAll, the newest request, not necessarily the one that failed, also has
     * loaded and loading cleared.
     */
    public void reportLoadFailure(boolean callAll) {
        try {
            Appodeal.hide(128);
            Appodeal.log(String.format("onRewardedVideoFailedToLoad, reason: %s", AdError.InternalError));
            if (callAll && !RewardedVideoManager.rewardedVideoRequests.isEmpty()) {
                RewardedVideoRequest last = RewardedVideoManager.rewardedVideoRequests.get(RewardedVideoManager.rewardedVideoRequests.size() - 1);
                last.loaded = false;
                last.loading = false;
            }
            scheduleRetry(RewardedVideoManager.defaultTimeout);
            RewardedVideoManager.userCallbacks.onRewardedVideoFailedToLoad();
            RewardedVideoManager.nonSkippableCallbacks.onNonSkippableVideoFailedToLoad();
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * No-fill goes through the normal failure path with AdError.NoFill as the reason.
     */
    public void failToLoadNoFill(int id, int priority, RewardedVideoAd2 rewardedVideo) {
        onFailedToLoad(id, priority, rewardedVideo, AdError.NoFill);
    }

    /**
     * Runs once per request, guarded by finished, which onClosed later passes to the closed
     * callbacks. A Timer is created only when a redirect URL is set, and the user callback gets
     * the manager's current eCPM and placement name.
     */
    public void onFinished(int id, RewardedVideoAd2 rewardedVideo) {
        try {
            RewardedVideoRequest currentRequest = RewardedVideoManager.rewardedVideoRequests.get(id);
            if (!currentRequest.finished) {
                currentRequest.finished = true;
                Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoFinished, eCPM: %.2f, precache: %s", ReflectionUtils.formatName(rewardedVideo.getNetworkName()), rewardedVideo.getEcpm(), rewardedVideo.isPrecache()));
                rewardedVideo.trackFinish();

                AdStatsTracker.trackFinish("rewarded_video", Appodeal.context);

                new AdRequestEvent.Builder(Appodeal.context, id, "finish")
                        .setRequest(currentRequest)
                        .setPlacement(RewardedVideoManager.adParams)
                        .setExtra(rewardedVideo.getId())
                        .setAdType("rewarded_video")
                        .build()
                        .send();

                if (RewardedVideoManager.redirectUrl != null) {
                    new Timer(Appodeal.context, id);
                }
                RewardedVideoManager.userCallbacks.onRewardedVideoFinished(RewardedVideoManager.getEcpm(), RewardedVideoManager.getAdParamsName());
                RewardedVideoManager.nonSkippableCallbacks.onNonSkippableVideoFinished();
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * With no listener, repeat clicks do nothing at all.
     */
    public void onClickedWithoutListener(final int id, RewardedVideoAd2 rewardedVideo) {
        onClicked(id, rewardedVideo, null);
    }

    /**
     * An id of -1 only resets the showing index. Unmanaged video ads and repeated closes are skipped. The
     * reset is in finally, so it also runs on an early exit or an error.
     */
    public void onClosed(int id, RewardedVideoAd2 rewardedVideo) {
        try {
            if (id != -1) {
                if (!RewardedVideoManager.rewardedVideoRequests.get(id).closed && !(rewardedVideo instanceof UnmanagedVideoAd)) {
                    RewardedVideoRequest currentRequest = RewardedVideoManager.rewardedVideoRequests.get(id);
                    currentRequest.closed = true;
                    AudioManager am = ((AudioManager) Appodeal.context.getSystemService(Context.AUDIO_SERVICE));
                    // restore the music volume saved before the video muted it
                    if (VolumeSettings.muteIfSilent && am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 && VolumeSettings.savedVolume != -1) {
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, VolumeSettings.savedVolume, 0);
                    }
                    rewardedVideo.getNetwork().setShowing(false);
                    int nextRequestIndex = id + 1;
                    // If the next request holds a pending offer, its last queued ad is replaced by
                    // the offer at the head; for example, [a, b] becomes [offer, a]. showCachedAd
                    // runs for it when the offer is then the only queued ad, or when the next
                    // request is loaded with a lower eCPM than the offer's "ecpm". Otherwise a
                    // loaded next request only sends its stats.
                    if (nextRequestIndex < RewardedVideoManager.rewardedVideoRequests.size() && RewardedVideoManager.rewardedVideoRequests.get(nextRequestIndex).offer != null) {
                        RewardedVideoManager.rewardedVideoRequests.get(nextRequestIndex).ads.remove(RewardedVideoManager.rewardedVideoRequests.get(nextRequestIndex).ads.size() - 1);
                        RewardedVideoManager.rewardedVideoRequests.get(nextRequestIndex).ads.add(0, RewardedVideoManager.rewardedVideoRequests.get(nextRequestIndex).offer);
                        double nextRequestEcpm = RewardedVideoManager.rewardedVideoRequests.get(nextRequestIndex).offer.optDouble("ecpm", 0);
                        if (RewardedVideoManager.rewardedVideoRequests.get(nextRequestIndex).ads.size() == 1 || (RewardedVideoManager.rewardedVideoRequests.get(nextRequestIndex).loaded && RewardedVideoManager.rewardedVideoRequests.get(nextRequestIndex).ecpm < nextRequestEcpm)) {
                            RewardedVideoManager.showCachedAd(nextRequestIndex);
                        } else {
                            if (RewardedVideoManager.rewardedVideoRequests.get(nextRequestIndex).loaded) {
                                sendStats(nextRequestIndex);
                            }
                        }
                    }

                    Appodeal.log(String.format(Locale.ENGLISH, "%s onRewardedVideoClosed, eCPM: %.2f, precache: %s", ReflectionUtils.formatName(rewardedVideo.getNetworkName()), rewardedVideo.getEcpm(), rewardedVideo.isPrecache()));
                    // finished is the flag that onFinished set for this request.
                    RewardedVideoManager.userCallbacks.onRewardedVideoClosed(currentRequest.finished);
                    RewardedVideoManager.nonSkippableCallbacks.onNonSkippableVideoClosed(currentRequest.finished);
                    Appodeal.disposeAd();
                }
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        } finally {
            RewardedVideoManager.resetShowingIndex();
        }
    }
}
