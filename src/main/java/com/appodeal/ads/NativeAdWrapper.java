/*
 * Holds one native ad in the form the app reads. The texts and URLs come from the constructor and
 * setMedia/setExtra. Icon, image, video Uri and VAST model are set by package code after loading.
 * bind ties the ad to its NativeAdRequest and placement index. Until then, isPrecache is false and
 * the impression, click and finish calls do nothing. Bound calls go to Native's shared
 * NativeAdController with the placement index, the request and this ad.
 */
package com.appodeal.ads;

import android.graphics.Bitmap;
import android.net.Uri;

import org.json.JSONObject;
import org.nexage.sourcekit.vast.model.VASTModel;

/**
 * The native ad a network builds from its answer (texts, image URLs, optional video or VAST URL).
 * NativeAdRequest fetches its assets; the app's calls reach NativeAdController, once per instance.
 */
public class NativeAdWrapper implements NativeAd {

    /**
     * One counter for all instances. Each new ad takes the next value, starting at 1, so ids tell
     * ads apart within the process.
     */
    private static int lastInstanceId;
    private final int instanceId = ++lastInstanceId;
    private final String title, description;
    String iconUrl, mainImageUrl;
    private String videoUrl, vastUrl, extra;
    private Bitmap icon, image;
    private Uri videoUri;
    private VASTModel vastModel;
    /**
     * Created empty with the ad, so getImpressionData stays null until an impression_data key is
     * put into it.
     */
    private final AdInfo adInfo = new AdInfo();
    NativeAdRequest request;
    int placementId;

    /** The ad's data the show, finish and click events carry. */
    public static class AdInfo extends JSONObject {
        public String getImpressionData() {
            // With a null fallback, a missing key gives null rather than an empty string.
            return optString("impression_data", null);
        }
    }

    public NativeAdWrapper(String title, String description, String iconUrl, String mainImageUrl) {
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.mainImageUrl = mainImageUrl;
    }

    /**
     * Both setters return this, so a network can chain them after the constructor.
     */
    public NativeAdWrapper setMedia(String videoUrl, String vastUrl) {
        this.videoUrl = videoUrl;
        this.vastUrl = vastUrl;
        return this;
    }

    public NativeAdWrapper setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Without this call, the ad's show, click and finish calls are dropped.
     */
    void bind(NativeAdRequest request, int placementId) {
        this.request = request;
        this.placementId = placementId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getMainImageUrl() {
        return mainImageUrl;
    }

    @Override
    public Bitmap getIcon() {
        return icon;
    }

    void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    @Override
    public Bitmap getImage() {
        return image;
    }

    void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean containsVideo() {
        // A video counts as present when either the direct URL or the VAST URL is non-empty.
        // isVideoLoaded, by contrast, needs the Uri set by setVideoUri.
        return (videoUrl != null && !videoUrl.isEmpty()) || (vastUrl != null && !vastUrl.isEmpty());
    }

    public boolean isVideoLoaded() {
        return videoUri != null;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVastUrl() {
        return vastUrl;
    }

    public String getExtra() {
        return extra;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public VASTModel getVastModel() {
        return vastModel;
    }

    void setVastModel(VASTModel vastModel) {
        this.vastModel = vastModel;
    }

    int getInstanceId() {
        return instanceId;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public boolean isPrecache() {
        // An unbound ad counts as not precache.
        return request != null && request.isPrecache();
    }

    @Override
    public void onImpression() {
        if (request != null) {
            Native.getController().onShown(placementId, request, this);
        }
    }

    @Override
    public void onAdClick() {
        if (request != null) {
            Native.getController().onClick(placementId, request, this);
        }
    }

    @Override
    public void onVideoFinished() {
        if (request != null) {
            Native.getController().onFinished(placementId, request, this);
        }
    }

    @Override
    public void destroy() {
        // Only the bitmaps are dropped. Texts, URLs, the video Uri and the binding stay, so event
        // calls still reach the controller.
        icon = null;
        image = null;
    }
}
