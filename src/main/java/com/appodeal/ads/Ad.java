/*
 * Holds what a manager knows about one ad: the waterfall entry, eCPM, expiry, id and precache
 * flag, all set by AdManager.prepare before load is called. Subclasses override load and showAd,
 * and listen wires an SDK view's events through AdEvents to the controller of getAdType(). Most
 * tracking and lifecycle hooks are empty defaults meant to be overridden. The queries for unit id,
 * timeout, invalid, impression URL and events read keys of adInfo and fall back when it is null.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import standin.StandInView;

/**
 * One ad unit of one network, loaded for one waterfall entry. Format base classes extend it; a
 * network's ad class overrides load (and showAd for full-screen formats) and reports to its
 * format's controller.
 */
public abstract class Ad {

    /**
     * Set once at construction; getNetworkName and the managers' setShowing calls go through it.
     */
    protected final AdNetwork network;
    public Context context;
    /** The waterfall entry (status, id, ecpm, exptime and network-specific keys). */
    protected JSONObject adInfo;
    private double ecpm;
    private long expTime;
    private String id, adParams, mediaUrl;
    private boolean precache;

    public Ad(AdNetwork network) {
        this.network = network;
    }

    /** Starts loading; index is the request's index, priority its position (lower wins). */
    public void load(Context context, int index, int priority) {
    }

    /**
     * Priority 0 is the best position, because accept only takes a priority lower than one already
     * recorded.
     */
    public void load(Context context, int index) {
        load(context, index, 0);
    }

    public void showAd(Activity activity, int index) {
    }

    /** Sets the precache flag the manager passed to the network's create call; returns this ad. */
    public Ad build(boolean precache) {
        setPrecache(precache);
        return this;
    }

    /** The Appodeal ad type whose controller this ad reports to; each format base sets it. */
    public int getAdType() {
        // 0 matches neither video type in AdEvents, so an ad that leaves it unset is routed
        // through AdManager.forType to the interstitial manager.
        return 0;
    }

    /** The SDK's unit id in the waterfall entry ("ad_unit_id"), empty when absent. */
    protected String getUnitId() {
        // optString gives "" for a missing key, so callers never receive null.
        return adInfo == null ? "" : adInfo.optString("ad_unit_id");
    }

    /** Hands the SDK view's events to this format's controller, the view itself with loaded. */
    protected <T extends StandInView> T listen(T view, int index, int priority) {
        // The listener keeps the view so a banner or MREC load carries it to its manager, which
        // stores it as request.view.
        view.setListener(new AdEvents(this, index, priority, view));
        return view;
    }

    public void destroy() {
    }

    /** The entry's "timeout" in ms, 0 when absent. */
    int readTimeout(JSONObject entry) {
        // A missing or zero timeout is replaced by loadNext's 20000 ms default.
        return entry == null ? 0 : entry.optInt("timeout", 0);
    }

    public void setAdInfo(JSONObject entry) {
        adInfo = entry;
    }

    public JSONObject getAdInfo() {
        return adInfo;
    }

    public AdNetwork getNetwork() {
        return network;
    }

    public String getNetworkName() {
        return network.getName();
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public long getExpiryTime() {
        return expTime;
    }

    public void setExpTime(long expTime) {
        this.expTime = expTime;
    }

    public String getId() {
        return id;
    }

    public void setAdId(String id) {
        this.id = id;
    }

    public boolean isPrecache() {
        return precache;
    }

    public void setPrecache(boolean precache) {
        this.precache = precache;
    }

    public void setErrorCode(int errorCode) {
    }

    public String getAdParams() {
        return adParams;
    }

    public void setAdParams(String placementId) {
        this.adParams = placementId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /** An entry flagged "invalid" loads for stats only and is kept apart from the shown ad. */
    public boolean isInvalid() {
        // False when adInfo is unset or has no "invalid" key.
        return adInfo != null && adInfo.optBoolean("invalid");
    }

    public boolean supportsNewApi() {
        return true;
    }

    public boolean requiresAvailability() {
        return false;
    }

    public String getImpressionUrl() {
        // An entry without "impression_url" gives null, which turns shouldTrackImpression off, so
        // onShown sends no ImpressionTracker.
        return adInfo == null ? null : adInfo.optString("impression_url", null);
    }

    public boolean shouldTrackImpression() {
        return getImpressionUrl() != null;
    }

    public boolean shouldTrackEvent() {
        // Off unless the entry sets "events".
        return adInfo != null && adInfo.optBoolean("events");
    }

    /** Stats payload for the "stats" event, null when the network gives none. */
    public JSONObject getTargetUrl() {
        return null;
    }

    public void markLoaded() {
    }

    public void trackClick() {
    }

    public void trackFinish() {
    }

    public void trackImpression(String impressionData) {
    }
}
