/*
 * Records the click URL from the show event's answer in a public field that other code reads.
 */
package com.appodeal.ads.utils;

import com.appodeal.ads.AdRequestEvent;
import com.appodeal.ads.Appodeal;

/** Listens to the show event's answer: an answer may name a click URL the SDK keeps for the ad. */
public class ClickTracker implements AdRequestEvent.ClickListener {

    public String clickUrl;

    @Override
    public void onRequestSuccess(org.json.JSONObject result, int id, String type) {
        // Overwritten on each success; null when the answer has no "click_url".
        clickUrl = result.optString("click_url", null);
    }

    @Override
    public void onRequestError(int id) {
        // A failed send only logs and keeps the previous URL.
        Appodeal.log("show event not delivered");
    }
}
