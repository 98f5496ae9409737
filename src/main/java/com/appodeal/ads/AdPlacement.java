package com.appodeal.ads;

import com.appodeal.ads.settings.BannerSettings;
import com.appodeal.ads.utils.AdReleaser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One load round of one ad type: the waterfall entries left, the ids tried, the loaded ad and
 * the flags the manager and its controller share.
 */
public class AdPlacement {

    public String name;
    JSONObject json, typeInfo;
    /** The entry selected last, and its id. */
    public JSONObject currentAd = new JSONObject();
    public String currentAdId;
    /** Regular and precache entries not tried yet. */
    public final List<JSONObject> ads = new ArrayList<>();
    public final List<JSONObject> precache = new ArrayList<>();
    /** Ids tried: regular, precache, and those loaded as invalid (target) ads. */
    public final List<String> adIds = new ArrayList<>();
    public final List<String> precacheIds = new ArrayList<>();
    public final List<String> targetRequests = new ArrayList<>();
    public boolean loaded, precacheLoaded, loading, offerLoaded, callbackSent, isRefreshing, noCache,
            isPrecache, statsSent, shown, clicked, finished, closed, showPending;
    /** Position of the best result so far (lower wins), -1 for none. */
    public int priority = -1;
    public double ecpm;
    public long requestTime;
    public String lastId, lastResultId, adId, mainId, adUnitId, segmentId;
    private final Map<String, Ad> loadedAds = new HashMap<>();

    /** Takes entry pos out of the precache or the regular queue and makes it current. */
    void selectAd(int pos, boolean precachePass, boolean fromCache) {
        List<JSONObject> queue = precachePass ? precache : ads;
        currentAd = queue.remove(pos);
        currentAdId = currentAd.optString("id");
    }

    /** Entries left after the current one: strictly falls with each selectAd of a round. */
    int getPosition() {
        return ads.size() + precache.size();
    }

    void setWaterfall(Waterfall waterfall) {
        ads.clear();
        ads.addAll(waterfall.ads);
        precache.clear();
        precache.addAll(waterfall.precache);
    }

    boolean canLoad(Ad ad, BannerSettings placement, int adType) {
        return placement.canShow(adType, this);
    }

    boolean hasAdFor(String placement) {
        return getAd() != null && (loaded || precacheLoaded);
    }

    void prepareShow(String placement) {
    }

    Ad getAdFor(String placement) {
        return getAd();
    }

    Map<String, Ad> getLoadedAds() {
        return loadedAds;
    }

    void addAd(Ad ad) {
        loadedAds.put(ad.getId(), ad);
    }

    void removeAd(String id) {
        loadedAds.remove(id);
    }

    void clearCache() {
        ads.clear();
    }

    void clearPrecache() {
        precache.clear();
    }

    /** The round holds no loaded ad any more. */
    void invalidate() {
        loaded = false;
        precacheLoaded = false;
    }

    boolean isExhausted() {
        return !loading;
    }

    /** A show was asked while this round was loading: its ad shows once loaded. */
    boolean hasCachedAds() {
        return showPending && !shown;
    }

    /** Releases the ads this round holds; its entries and flags stay. */
    void destroy() {
        AdReleaser.releaseAll(loadedAds.values());
        for (Ad ad : loadedAds.values()) {
            ad.destroy();
        }
        loadedAds.clear();
        clearAd();
        release();
    }

    boolean isOwnerOf(Ad ad) {
        return false;
    }

    Ad getOwner() {
        return null;
    }

    void release() {
    }

    boolean isCurrent(Ad ad) {
        return false;
    }

    void setAd(Ad ad) {
    }

    Ad getAd() {
        return null;
    }

    void clearAd() {
    }

    boolean isDebug() {
        return false;
    }
}
