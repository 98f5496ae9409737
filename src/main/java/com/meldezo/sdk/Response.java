/*
 * Holds the outcome of one ad request. The tracking URLs, winning display manager name, winner
 * identifier and price come from response headers, and the parsed JSON body is kept as extra data.
 * The loaders use the display manager name to pick an adapter, pass it the extra data, and build
 * an EventTracker from the whole Response.
 */
package com.meldezo.sdk;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class Response {
    @VisibleForTesting
    static final String HEADER_CLICK_URL = "X-Appodeal-Url-Click";
    private static final String HEADER_DISPLAY_MANAGER = "X-Appodeal-Displaymanager";
    @VisibleForTesting
    static final String HEADER_ERROR_URL = "X-Appodeal-Url-Error";
    @VisibleForTesting
    static final String HEADER_FILL_URL = "X-Appodeal-Url-Fill";
    @VisibleForTesting
    static final String HEADER_FINISH_URL = "X-Appodeal-Url-Finish";
    @VisibleForTesting
    static final String HEADER_IMPRESSION_URL = "X-Appodeal-Url-Impression";
    private static final String HEADER_PRICE = "X-Appodeal-Price";
    private static final String HEADER_WINNER_ID = "X-Appodeal-Identifier";
    /**
     * Codes reported through EventTracker.onError; the loaders send the unknown-network code when
     * no adapter matches the display manager name.
     */
    static final String ERROR_IMPRESSION_REQUEST_ERROR = "1001";
    static final String ERROR_CLICK_REQUEST_ERROR = "1002";
    static final String ERROR_FINISH_REQUEST_ERROR = "1003";
    static final String ERROR_FILL_REQUEST_ERROR = "1004";
    static final String ERROR_UNKNOWN_NETWORK_IN_RESPONSE = "1008";
    private final String clickUrl;
    private final String displayManagerName;
    private final String errorUrl;
    private final JSONObject extraData;
    private final String fillUrl;
    private final String finishUrl;
    private final String impressionUrl;
    /**
     * Stays 0.0 when the price header is missing, empty or not a number.
     */
    private double price;
    private final String winnerId;

    Response(Map<String, List<String>> headerFields, JSONObject responseJsonObject) {
        this.displayManagerName = getHeaderValue(headerFields, HEADER_DISPLAY_MANAGER);
        this.clickUrl = getHeaderValue(headerFields, HEADER_CLICK_URL);
        this.impressionUrl = getHeaderValue(headerFields, HEADER_IMPRESSION_URL);
        this.fillUrl = getHeaderValue(headerFields, HEADER_FILL_URL);
        this.finishUrl = getHeaderValue(headerFields, HEADER_FINISH_URL);
        this.errorUrl = getHeaderValue(headerFields, HEADER_ERROR_URL);
        this.winnerId = getHeaderValue(headerFields, HEADER_WINNER_ID);
        String priceValue = getHeaderValue(headerFields, HEADER_PRICE);
        // A missing or empty header gives 0.0. A header of "1.5" gives 1.5, while "abc" throws
        // NumberFormatException and falls back to 0.0 with the error logged.
        if (!TextUtils.isEmpty(priceValue)) {
            try {
                this.price = Double.valueOf(priceValue);
            } catch (NumberFormatException e) {
                this.price = 0.0d;
                Log.e("MeldeZo-Response", "", e);
            }
        } else {
            this.price = 0.0d;
        }
        this.extraData = responseJsonObject;
    }

    /**
     * Returns the first value listed for the header, or null when the key is absent, maps to null
     * or has an empty list. Lookup is an exact key match in the given map.
     */
    private String getHeaderValue(Map<String, List<String>> headerFields, String headerName) {
        if (headerFields.containsKey(headerName)) {
            List<String> headerValueList = headerFields.get(headerName);
            if (headerValueList != null && headerValueList.size() > 0) {
                return headerValueList.get(0);
            }
        }
        return null;
    }

    String getClickUrl() {
        return this.clickUrl;
    }

    String getDisplayManagerName() {
        return this.displayManagerName;
    }

    String getErrorUrl() {
        return this.errorUrl;
    }

    JSONObject getExtraData() {
        return this.extraData;
    }

    String getFillUrl() {
        return this.fillUrl;
    }

    String getFinishUrl() {
        return this.finishUrl;
    }

    String getImpressionUrl() {
        return this.impressionUrl;
    }

    double getPrice() {
        return this.price;
    }

    public String getWinnerId() {
        return this.winnerId;
    }

    /**
     * Valid only when the body parsed into a JSON object; the headers alone never make a Response
     * valid.
     */
    boolean isValid() {
        return this.extraData != null;
    }
}
