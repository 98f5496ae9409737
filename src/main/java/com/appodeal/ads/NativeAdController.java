/*
 * Routes load, failure, expiry, show, finish and click events for native ads into the state of the
 * placement they belong to, and from there into stats events, the ad reporter and the app's
 * listener, which is always invoked on the UI thread through ReflectionUtils.post. Load and
 * failure results are gated the same way: they count only for the current placement, only before
 * it is shown, and only when their request id is lower than the best one recorded so far. A
 * failure then leads to one of three paths: the next network, the next precache network, or a full
 * failure with a delayed retry. The retry delay, the placements and the listeners are static
 * fields on Native shared by every call here. Show, finish and click are each handled once per
 * NativeAdWrapper instance id.
 */
package com.appodeal.ads;

import com.appodeal.ads.settings.AppSettings;
import com.appodeal.ads.utils.AdReleaser;
import com.appodeal.ads.utils.AdStatsTracker;
import com.appodeal.ads.utils.ClickTracker;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdController {

    /**
     * Reports which networks were requested for the placement
     * and whether loading succeeded
     *
     * @param placementId Placement's id
     */
    private void reportStats(int placementId) {
        // The outer catch also covers a missing placement and a null Native.statsListener, so a
        // stats failure is only logged and never reaches the caller.
        try {
            final NativeAdPlacement nativeAdPlacement = Native.placements.get(placementId);
            // Stats are sent at most once per placement, and never when no network or precache id
            // was requested at all.
            if ((nativeAdPlacement.adIds.isEmpty() && nativeAdPlacement.precacheIds.isEmpty()) ||
                    nativeAdPlacement.statsSent) {
                return;
            }
            if (Appodeal.adReporter != null) {
                Appodeal.adReporter.reportStats(512, nativeAdPlacement.loaded);
            }
            // The flag is set before anything is built, so a JSON failure further down still
            // counts as sent and is not retried; onLoaded also reads this flag and stops handling
            // results once it is set.
            nativeAdPlacement.statsSent = true;
            JSONObject jsonObject = new JSONObject();
            JSONArray requests = new JSONArray();
            JSONArray precacheRequestsArray = new JSONArray();
            for (String request : nativeAdPlacement.adIds) {
                requests.put(request);
            }
            for (String request : nativeAdPlacement.precacheIds) {
                precacheRequestsArray.put(request);
            }
            // The listener receives the same arrays that go into the JSON event, along with the
            // regular and precache success flags.
            Native.statsListener.onStats(requests, nativeAdPlacement.loaded,
                    precacheRequestsArray, nativeAdPlacement.precacheLoaded);
            try {
                jsonObject.put("requests", requests);
                jsonObject.put("success", nativeAdPlacement.loaded);
                jsonObject.put("precache_requests", precacheRequestsArray);
                jsonObject.put("precache_success", nativeAdPlacement.precacheLoaded);
                final String stats = jsonObject.toString();
                // The extra is the JSON text, for example
                // {"requests":["a","b"],"success":true,"precache_requests":[],"precache_success":false};
                // the target URL comes from the request currently held by the placement, if there
                // is one.
                new AdRequestEvent.Builder(
                        Appodeal.context,
                        placementId,
                        "stats"
                ).setExtra(stats)
                        .setRequest(nativeAdPlacement)
                        .setAdCount(nativeAdPlacement.adCount)
                        .setTargetUrl((nativeAdPlacement.request != null) ? nativeAdPlacement.request.getTargetUrl() : null)
                        .build()
                        .send();
            } catch (JSONException e) {
                Appodeal.logException(e);
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Called every time when its no longer safe to show the ad.
     * Also need to call the callbacks if there is no more ads
     *
     * @param placementId      Placement's id
     * @param nativeAdRequest2 The request that was closed
     */
    private void handleExpired(int placementId, NativeAdRequest nativeAdRequest2) {
        // Runs from the AdReleaser callback scheduled in onLoaded when a loaded request's lifetime
        // ends.
        final NativeAdPlacement placement = Native.placements.get(placementId);
        if (nativeAdRequest2 != null) {
            // Removes this request's ads from the shared cache so they are no longer offered, and
            // so the size check below sees only the ads still usable.
            Appodeal.getNativeAdCache().ads.removeAll(nativeAdRequest2.getNativeAds());
            Appodeal.log(String.format(Locale.ENGLISH, "%s onNativeExpired, eCPM: %.2f, precache: %s, exptime: %s",
                            ReflectionUtils.formatName(nativeAdRequest2.getNetworkName()),
                            nativeAdRequest2.getEcpm(),
                            nativeAdRequest2.isPrecache(),
                            nativeAdRequest2.getExpiryTime()));
            AdReleaser.release(nativeAdRequest2);
            // Deletes the id before the placement releases its own request below.
            placement.removeAd(nativeAdRequest2.getId());
        }

        if (placement != null) {
            // release destroys whatever request the placement still holds, and invalidate marks
            // the placement as no longer valid.
            placement.release();
            placement.invalidate();
        }
        Appodeal.log(String.format(Locale.ENGLISH, "Available count of Native Ads: %d",
                Appodeal.getNativeAdCache().ads.size()));
        // The app hears about expiry only when the cache is empty: with three cached ads and one
        // expiring, no callback fires.
        if (Appodeal.getNativeAdCache().ads.size() == 0 && Native.callbacks != null) {
            Native.callbacks.onNativeExpired();
        }
        // With auto caching on, the cache refills at once instead of waiting for the app.
        if (Native.autoCache) {
            Appodeal.getNativeAdCache().load();
        }
    }

    /**
     * Schedules a reload after the given delay and grows the delay for the next attempt
     *
     * @param delay Sets the delay after which the reload will be called
     */
    private void scheduleRetry(int delay) {
        // Without auto caching nothing is scheduled, and the app must request ads again on its
        // own.
        if (Native.autoCache) {
            ReflectionUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A new request starts only when there are no placements at all, or when
                        // the newest placement has run out of networks, so a waterfall still in
                        // progress is not replaced.
                        if (!Native.placements.isEmpty()) {
                            if (Native.placements.get(Native.placements.size() - 1).isExhausted()) {
                                Native.requestAds(Appodeal.context);
                            }
                        } else {
                            Native.requestAds(Appodeal.context);
                        }
                        // The delay grows only after the delayed run fires, so the value passed in
                        // applies to this run and the grown one to the next. Example with a factor
                        // of 2: 5000, 10000, 20000, 40000, 80000, then 160000, which is capped at
                        // 100000.
                        if (AppSettings.getInstance().getConfig().getRetryFactor() > 0) {
                            Native.retryDelay *= 1.2;
                        } else {
                            Native.retryDelay *= 2;
                        }
                        // Past the cap the delay stays fixed at 100000 until a successful load in
                        // onLoaded resets it to 5000.
                        if (Native.retryDelay >= 100_000) {
                            Native.retryDelay = 100_000;
                            return;
                        }
                    } catch (Exception e) {
                        Appodeal.logException(e);
                    }
                }
            }, delay);
        }
    }

    /**
     * Reports an internal failure and schedules a retry
     * without resetting the last placement
     */
    void loadAds() {
        // Passing false leaves the loaded and loading flags of the newest placement as they are.
        handleFailure(false);
    }

    public void onLoadFailed(int placementId, int requestId, AdError error) {
        // With no request object, onFailedToLoad logs only the reason and skips reporting to the
        // network.
        onFailedToLoad(placementId, requestId, null, error);
    }

    /**
     * Called by networks when the one of the requests was loaded successfully
     *
     * @param placementId      Placement's id
     * @param requestId        The id of request that was loaded
     * @param nativeAdRequest2 The request that was loaded
     */
    public void onLoaded(final int placementId, final int requestId, final NativeAdRequest nativeAdRequest2) {
        try {
            // Every call made with this placement in the method below sits inside the try, so a
            // bad id ends in the catch, which starts a retry.
            final NativeAdPlacement placement = Native.placements.get(placementId);
            // Results for any placement other than Native.currentIndex are dropped, so late
            // answers from an older waterfall change nothing.
            if (placementId != Native.currentIndex) {
                return;
            }
            if (placement.shown) {
                return;
            }
            // A priority of -1 means no result has been recorded yet. Otherwise only a lower
            // request id is accepted: with priority 2, request 3 is ignored, while request 1 is
            // taken and sets the priority to 1.
            if (placement.priority != -1 && requestId >= placement.priority) {
                return;
            }
            placement.priority = requestId;
            // When an offer has already loaded, a later result only records its id as the latest
            // result.
            if (placement.offerLoaded) {
                placement.lastResultId = nativeAdRequest2.getId();
                return;
            }
            if (placement.statsSent) {
                return;
            }
            placement.adCount = nativeAdRequest2.getAdCount();
            placement.ecpm = nativeAdRequest2.getEcpm();
            Appodeal.log(String.format(
                    Locale.ENGLISH,
                    "%s onNativeLoaded, eCPM: %.2f, precache: %s",
                    ReflectionUtils.formatName(nativeAdRequest2.getNetworkName()),
                    nativeAdRequest2.getEcpm(),
                    nativeAdRequest2.isPrecache()));
            // The offer flag is read from the JSON of the placement's current ad entry.
            if (placement.currentAd.optBoolean("offer")) {
                placement.offerLoaded = true;
            }
            placement.lastId = nativeAdRequest2.getId();
            if (nativeAdRequest2.isPrecache()) {
                placement.precacheLoaded = true;
            } else {
                placement.loaded = true;
            }
            // The placement holds one request at a time, so the previous one is released before it
            // is replaced.
            AdReleaser.release(placement.request);
            placement.request = nativeAdRequest2;
            AdReleaser.schedule(nativeAdRequest2, new AdReleaser.AdCallback() {
                @Override
                public void onExpired(Ad ad) {
                    handleExpired(placementId, nativeAdRequest2);
                }
            });
            // A precache result leaves loading true, because the waterfall carries on toward a
            // regular network.
            if (!nativeAdRequest2.isPrecache()) {
                placement.loading = false;
            }
            nativeAdRequest2.markLoaded();
            if (Appodeal.adReporter != null) {
                Appodeal.adReporter.reportLoaded(512, nativeAdRequest2.getNetworkName(), true);
            }
            // Despite its name, this is true for a non-debug placement that still has networks
            // queued, when an offer has loaded or the result is a precache. In that case the next
            // network is tried, and stats are sent only if an offer has loaded. Otherwise stats
            // are sent at once.
            boolean isDebug = (!placement.isDebug() && !placement.ads.isEmpty())
                    && (placement.offerLoaded || nativeAdRequest2.isPrecache());
            if (isDebug) {
                Native.loadNext(placementId);
                if (placement.offerLoaded) {
                    reportStats(placementId);
                }
            } else {
                reportStats(placementId);
            }
            // The app is notified on the UI thread. The listener is checked again there because it
            // may have been cleared in the meantime.
            if (!placement.callbackSent && Native.adListener != null) {
                // The listener is given every ad of the request and whether the placement is the
                // debug one.
                ReflectionUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Native.adListener != null) {
                            Native.adListener.onLoaded(nativeAdRequest2.getNativeAds(), placement.isDebug());
                        }
                    }
                });
            }
            // Only a regular load blocks later callbacks, so a precache load followed by a regular
            // load notifies the app twice.
            if (!nativeAdRequest2.isPrecache()) {
                placement.callbackSent = true;
            }
            // A successful load resets the backoff used by scheduleRetry.
            Native.retryDelay = 5000;
        } catch (Exception e) {
            Appodeal.logException(e);
            // Any exception here is treated as an internal failure: a retry is scheduled and the
            // app is told loading failed.
            loadAds();
        }
    }

    /**
     * Called by networks when the one of the requests failed.
     * Decides whether to try the next network, retry later or report the failure
     *
     * @param placementId      Placement's id
     * @param requestId        The id of request that was failed
     * @param nativeAdRequest2 The request that was failed
     * @param error            The reason of failure
     */
    public void onFailedToLoad(int placementId,
                               int requestId,
                               NativeAdRequest nativeAdRequest2,
                               AdError error) {
        try {
            final NativeAdPlacement nativeAdPlacement = Native.placements.get(placementId);
            // The same gating as in onLoaded: another placement, a shown placement or a request id
            // no better than the recorded priority ends handling here.
            if (placementId != Native.currentIndex) {
                return;
            }
            if (nativeAdPlacement.shown) {
                return;
            }
            if (nativeAdPlacement.priority != -1 && requestId >= nativeAdPlacement.priority) {
                return;
            }
            nativeAdPlacement.priority = requestId;
            final boolean isDebug = nativeAdPlacement.isDebug();
            // After an offer has loaded, a failure only moves the waterfall on. With no networks
            // left, "-1" is stored as the latest result id; a debug placement does not move on.
            if (nativeAdPlacement.offerLoaded) {
                if (nativeAdPlacement.ads.isEmpty()) {
                    nativeAdPlacement.lastResultId = "-1";
                    return;
                }
                if (!isDebug) {
                    Native.loadNext(placementId);
                }
                return;
            }
            if (nativeAdRequest2 == null) {
                Appodeal.log(String.format("onNativeFailedToLoad, reason: %s", error));
            } else {
                Appodeal.log(String.format(
                        Locale.ENGLISH,
                        "%s onNativeFailedToLoad, eCPM: %.2f, reason: %s",
                        ReflectionUtils.formatName(nativeAdRequest2.getNetworkName()),
                        nativeAdRequest2.getEcpm(),
                        error));
                if (Appodeal.adReporter != null) {
                    Appodeal.adReporter.reportFailure(512, nativeAdRequest2.getNetworkName(), false,
                            error.getCode());
                }
                // A timeout is recorded on the request as its own error code; other errors leave
                // the request's code as it is.
                if (error != null) {
                    if (error == AdError.TimeoutError) {
                        nativeAdRequest2.setErrorCode(1005);
                    }
                }
            }
            nativeAdPlacement.loaded = false;
            // A failed precache request moves on to the next precache id. When none are left and
            // no regular networks remain either, the load fails outright and a retry is scheduled.
            // When regular networks do remain, control falls through to loadNext below.
            if (nativeAdRequest2 != null && nativeAdRequest2.isPrecache()) {
                if (isDebug) {
                    return;
                }
                if (!nativeAdPlacement.precache.isEmpty()) {
                    Native.loadNextPrecache(placementId);
                    return;
                } else if (nativeAdPlacement.ads.isEmpty()) {
                    postFailure();
                    reportStats(placementId);
                    nativeAdPlacement.loading = false;
                    scheduleRetry(Native.retryDelay);
                    return;
                }
            } else {
                // A regular failure with no networks left ends the waterfall: loading stops, stats
                // are sent, a retry is scheduled unless this is the debug placement, and the app
                // is told loading failed.
                if (nativeAdPlacement.ads.isEmpty()) {
                    nativeAdPlacement.loading = false;
                    reportStats(placementId);
                    if (!isDebug) {
                        scheduleRetry(Native.retryDelay);
                    }
                    if (Native.adListener != null) {
                        ReflectionUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (Native.adListener != null) {
                                    Native.adListener.onFailedToLoad();
                                }
                            }
                        });
                    }
                    return;
                } else if (isDebug) {
                    ReflectionUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Native.adListener != null) {
                                Native.adListener.onFailedToLoad();
                            }
                        }
                    });
                    return;
                }
            }

            // Reached only when networks remain and nothing above ended the waterfall.
            Native.loadNext(placementId);
        } catch (Exception e) {
            Appodeal.logException(e);
            // Unlike the catch in onLoaded, this resets the loaded and loading flags of the newest
            // placement before the retry.
            handleFailure(true);
        }
    }

    /**
     * No fill is handled as a failure with AdError.NoFill.
     */
    public void onNoFill(int placementId, int requestId, NativeAdRequest nativeAdRequest2) {
        onFailedToLoad(placementId, requestId, nativeAdRequest2, AdError.NoFill);
    }

    /**
     * Called directly, and also from onClicked when a click arrives before any show was recorded.
     */
    void onShown(int placementId, NativeAdRequest nativeAdRequest2, final NativeAd nativeAd) {
        try {
            final NativeAdPlacement placement = Native.placements.get(placementId);
            // Shows are counted once per wrapper instance id, so a second call for the same ad
            // does nothing.
            if (placement.shownIds.contains(((NativeAdWrapper) nativeAd).getInstanceId())) {
                return;
            }
            // Once shown, the placement ignores every later load and failure result in the two
            // handlers above.
            placement.shown = true;
            if (Appodeal.adReporter != null) {
                Appodeal.adReporter.reportShow(512, nativeAdRequest2.getNetworkName());
            }
            placement.shownIds.add(((NativeAdWrapper) nativeAd).getInstanceId());
            Appodeal.log(String.format(Locale.ENGLISH, "%s onNativeShown, eCPM: %.2f, precache: %s",
                    ReflectionUtils.formatName(nativeAdRequest2.getNetworkName()), nativeAdRequest2.getEcpm(),
                    nativeAd.isPrecache()));
            nativeAdRequest2.trackImpression(((NativeAdWrapper) nativeAd).getAdInfo().getImpressionData());
            AdStatsTracker.trackShow("native", Appodeal.context);
            // Rebuilds the placement's type info from the current native ad type before the show
            // event is built from the placement.
            placement.buildRequestInfo();
            new AdRequestEvent.Builder(
                    Appodeal.context,
                    placementId,
                    "show"
            ).setAdInfo(((NativeAdWrapper) nativeAd).getAdInfo())
                    .setClickListener(new ClickTracker())
                    .setExtra(nativeAdRequest2.getId())
                    .setRequest(placement)
                    .setAdType("native")
                    .setEcpm(nativeAdRequest2.getEcpm())
                    .build()
                    .send();
            // The shared impression info records network, ad id, optional URL and show time for
            // the latest show.
            if (Native.impressionInfo != null) {
                Native.impressionInfo.setNetworkName(nativeAdRequest2.getNetworkName());
                Native.impressionInfo.setAdId(nativeAdRequest2.getId());
                String extra = ((NativeAdWrapper) nativeAd).getExtra();
                if (extra != null) {
                    Native.impressionInfo.setUrl(extra);
                }
                Native.impressionInfo.setShowTime(System.currentTimeMillis());
            }
            if (Native.adListener != null) {
                ReflectionUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Native.adListener != null) {
                            Native.adListener.onShown(nativeAd);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Finishes are counted once per wrapper instance id, like shows.
     */
    void onFinished(int placementId, NativeAdRequest nativeAdRequest2, NativeAd nativeAd) {
        try {
            final NativeAdPlacement placement = Native.placements.get(placementId);
            if (placement.finishedIds.contains(((NativeAdWrapper) nativeAd).getInstanceId())) {
                return;
            }
            placement.finishedIds.add(((NativeAdWrapper) nativeAd).getInstanceId());
            placement.finished = true;
            // Impression tracking for the finish runs before the network's own onFinished hook.
            nativeAdRequest2.trackFinish();
            nativeAdRequest2.onFinished();
            new AdRequestEvent.Builder(
                    Appodeal.context,
                    placementId,
                    "finish"
            ).setAdInfo(((NativeAdWrapper) nativeAd).getAdInfo())
                    .setClickListener(new ClickTracker())
                    .setExtra(nativeAdRequest2.getId())
                    .setRequest(placement)
                    .setAdType("native")
                    .build()
                    .send();
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Called when ad has been clicked
     *
     * @param placementId      Placement's id
     * @param nativeAdRequest2 The request that was clicked
     * @param nativeAd         The native ad that was clicked
     * @param clickListener    Notified when the ad was already clicked before
     */
    public void onClicked(int placementId, NativeAdRequest nativeAdRequest2, final NativeAd nativeAd,
                          AdRequestEvent.ClickListener clickListener) {
        try {
            final NativeAdPlacement placement = Native.placements.get(placementId);
            // A click implies a show, so a missing show is recorded first, which keeps events in
            // the order show, then finish, then click.
            if (!placement.shownIds.contains(((NativeAdWrapper) nativeAd).getInstanceId())) {
                onShown(placementId, nativeAdRequest2, nativeAd);
            }
            // A finish is also implied, but only when Native.finishThreshold is above zero.
            if (!placement.finishedIds.contains(((NativeAdWrapper) nativeAd).getInstanceId())
                    && Native.finishThreshold > 0) {
                onFinished(placementId, nativeAdRequest2, nativeAd);
            }
            // A repeated click on the same instance is not tracked again; only the given click
            // listener hears of it.
            if (placement.clickedIds.contains(((NativeAdWrapper) nativeAd).getInstanceId())) {
                if (clickListener != null) {
                    clickListener.onClick(placementId);
                }
                return;
            }
            placement.clicked = true;
            if (Appodeal.adReporter != null) {
                Appodeal.adReporter.reportClick(512, nativeAdRequest2.getNetworkName());
            }
            placement.clickedIds.add(((NativeAdWrapper) nativeAd).getInstanceId());
            Appodeal.log(String.format(Locale.ENGLISH, "%s onNativeClicked, eCPM: %.2f, precache: %s",
                    ReflectionUtils.formatName(nativeAdRequest2.getNetworkName()), nativeAdRequest2.getEcpm(),
                    nativeAd.isPrecache()));
            if (Native.impressionInfo != null) {
                Native.impressionInfo.setClickTime(System.currentTimeMillis());
            }
            nativeAdRequest2.trackClick();
            AdStatsTracker.trackClick("native", Appodeal.context);
            // This click listener is passed on to the event, whereas the show and finish events
            // create a fresh ClickTracker.
            new AdRequestEvent.Builder(
                    Appodeal.context,
                    placementId,
                    "click"
            ).setAdInfo(((NativeAdWrapper) nativeAd).getAdInfo())
                    .setClickListener(clickListener)
                    .setExtra(nativeAdRequest2.getId())
                    .setRequest(placement)
                    .setAdType("native")
                    .build()
                    .send();

            if (Native.adListener != null) {
                ReflectionUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Native.adListener != null) {
                            Native.adListener.onClicked(nativeAd);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * Called when one of the ads was clicked
     *
     * @param placementId      Placement's id
     * @param nativeAdRequest2 The request that was clicked
     * @param nativeAd         The native ad that was clicked
     */
    public void onClick(int placementId, NativeAdRequest nativeAdRequest2, NativeAd nativeAd) {
        // With a null listener, a repeat click on the same ad is ignored without any notice.
        onClicked(placementId, nativeAdRequest2, nativeAd, null);
    }

    /**
     * Called when some unexpected error was occurred
     *
     * @param logError Whether to reset the loading state of the last placement
     */
    void handleFailure(boolean logError) {
        try {
            Appodeal.log(String.format("onNativeFailedToLoad, reason: %s", AdError.InternalError));
            // Only when logError is true are the flags of the newest placement cleared, so it no
            // longer counts as loaded or loading.
            if (logError && !Native.placements.isEmpty()) {
                NativeAdPlacement placement = Native.placements.get(Native.placements.size() - 1);
                placement.loaded = false;
                placement.loading = false;
            }
            // The current delay is used now, and scheduleRetry grows it for the next attempt.
            scheduleRetry(Native.retryDelay);
            if (Native.adListener != null) {
                ReflectionUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Native.adListener != null) {
                            Native.adListener.onFailedToLoad();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
    }

    /**
     * The listener is checked only on the UI thread, since it may be cleared before the posted
     * runnable runs.
     */
    private void postFailure() {
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                if (Native.adListener != null) {
                    Native.adListener.onFailedToLoad();
                }
            }
        });
    }
}
