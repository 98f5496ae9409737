/*
 * Abstract base for rewarded video ads. A subclass passes its SDK full-screen ad to listen, which
 * routes that ad's events into AdEvents and stores it, and showAd later shows the stored ad.
 * getTimeout and createEvent read settings and request data from the managers' static request
 * lists.
 */
package com.appodeal.ads;

import android.app.Activity;

import com.appodeal.ads.utils.event.AdEvent;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInAd;

public abstract class RewardedVideoAd2 extends Ad {

    /** The SDK's full-screen ad that showAd shows. */
    protected StandInAd fullScreenAd;

    public RewardedVideoAd2(AdNetwork adNetwork) {
        super(adNetwork);
    }

    /** Shows the SDK's full-screen ad; its events reach this format's controller. */
    public void showAd(final Activity main, final int adTypeId) {
        fullScreenAd.show();
    }

    /**
     * Ignores availabilityState and delegates to showAd, so it shows whatever listen last stored.
     */
    public void showAdWithParams(final Activity activity, final int adTypeId, final int availabilityState) throws JSONException {
        showAd(activity, adTypeId);
    }

    @Override
    public int getAdType() {
        return Appodeal.REWARDED_VIDEO;
    }

    /** Hands the SDK full-screen ad's events to this format's controller; showAd shows it. */
    protected <T extends StandInAd> T listen(T ad, int index, int priority) {
        ad.setListener(new AdEvents(this, index, priority, null));
        fullScreenAd = ad;
        return ad;
    }

	/**
	 * A positive value read from json wins; anything else, such as 0 or -1, gives 35000.
	 */
	int getTimeout(JSONObject json, boolean fetchingVideo) {
        if (readTimeout(json) > 0) {
            return readTimeout(json);
		}
        return 35000;
	}

    public void onVideoActivityReady(VideoActivity videoActivity, int requestId) {
    }

    public VideoActivity getVideoActivity() {
        return null;
    }

    /**
     * reward picks the source: the rewarded request list with event type 128, or the skippable
     * list with 2. Any failure, such as an id outside the list or a missing "id" key, is logged
     * and yields null, so callers must check the result.
     */
    AdEvent createEvent(String status, int id, boolean reward) {
        try {
            if (reward) {
                return new AdEvent(context, RewardedVideoManager.rewardedVideoRequests.get(id).currentAd.getString("id"), RewardedVideoManager.rewardedVideoRequests.get(id).adUnitId, status, 128);
            } else {
                return new AdEvent(context, SkippableVideoManager.adList.get(id).currentAd.getString("id"), SkippableVideoManager.adList.get(id).adUnitId, status, 2);
            }
        } catch (Exception e) {
            Appodeal.logException(e);
        }
        return null;
    }
}
