/*
 * Reports as rewarded video through the interstitial base. load creates and registers the rewarded
 * video at once, because the receiver of a method reference is evaluated when the reference is
 * made, and hands its load to the SDK initialization as a callback. showAd has the network show
 * the stored full-screen ad, and getTargetUrl builds stats from the eCPM and unit id.
 */
package com.appodeal.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.networks.MopubNetwork;
import com.mopub.mobileads.MoPubRewardedVideo;

import org.json.JSONObject;

/** MoPub's rewarded video, loaded once the SDK is initialized; its stats carry the response's tracking URLs. */
public class MopubRewardedAdLoader extends Interstitial {

    public MopubRewardedAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.REWARDED_VIDEO;
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((MopubNetwork) network).initSdk(context, getUnitId(), listen(new MoPubRewardedVideo(getUnitId()), index, priority)::load);
    }

    @Override
    public void showAd(Activity activity, int index) {
        ((MopubNetwork) network).show(activity, fullScreenAd);
    }

    @Override
    public JSONObject getTargetUrl() {
        return ((MopubNetwork) network).buildRewardedStats(getEcpm(), getUnitId());
    }
}
