/*
 * Model of one ad parsed from a server JSON object. Only strings, booleans and the Serializable
 * AdUnit are kept, not the JSONObject itself, which lets the whole Ad serialize.
 */
package io.presage.common.network.models;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One ad of the server's response, kept Serializable so a list of them can travel as an Intent extra.
 */
public final class Ad implements Serializable {
    private final String id;
    private final String content;
    private final String orientation;
    private final String webViewName;
    private final String trackingUrl;
    private final boolean transparent;
    private final boolean appWebViewAllowed;
    private final AdUnit adUnit;

    public Ad(JSONObject json) {
        // optString and optBoolean don't throw, so a missing key gives a default value instead of
        // an exception.
        id = json.optString("id");
        content = json.optString("content");
        orientation = json.optString("orientation");
        webViewName = json.optString("webview_name");
        trackingUrl = json.optString("tracking_url");
        transparent = json.optBoolean("transparent");
        appWebViewAllowed = json.optBoolean("app_webview_allowed");
        // An AdUnit is always built, even when the ad_unit_id key is absent.
        adUnit = new AdUnit(json.optString("ad_unit_id"));
    }

    public String getId() {
        return id;
    }

    /** The creative's HTML markup. */
    public String getContent() {
        return content;
    }

    /** "portrait", "landscape" or empty. */
    public String getOrientation() {
        return orientation;
    }

    public String getWebViewName() {
        return webViewName;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public boolean isAppWebViewAllowed() {
        return appWebViewAllowed;
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }
}
