/*
 * Sends the reward redirect request as a side effect of construction; nothing is kept.
 */
package com.appodeal.ads.utils;

import android.content.Context;

import com.appodeal.ads.AdRequestEvent;
import com.appodeal.ads.RewardedVideoManager;

/** Calls the reward redirect URL ("ru") of the finished request. */
public class Timer {

    public Timer(Context context, int requestId) {
        String url = RewardedVideoManager.redirectUrl;
        // Adds "request" after "&" or "?": "r?a=1" with id 7 gives "r?a=1&request=7".
        AdRequestEvent.get(url + (url.contains("?") ? "&" : "?") + "request=" + requestId);
    }
}
