package com.appodeal.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MailruAdType;
import com.appodeal.ads.networks.MopubNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubRewardedVideo;

import org.json.JSONObject;

/** MoPub's rewarded video for the entry's "ad_unit_id", loaded once the SDK is initialized. */
public class MopubRewardedAdLoader extends MailruAdType {

    private MoPubRewardedVideo ad;

    public MopubRewardedAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, final int index, final int priority) {
        this.context = context;
        ad = new MoPubRewardedVideo(adInfo.optString("ad_unit_id"));
        ((MopubNetwork) network).initSdk(context, adInfo.optString("ad_unit_id"), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                SdkAdEvents.load(ad, MopubRewardedAdLoader.this, Appodeal.REWARDED_VIDEO, index, priority, null);
            }
        });
    }

    @Override
    public void showAd(Activity activity, int index) {
        ((MopubNetwork) network).show(activity, ad);
    }

    @Override
    public JSONObject getTargetUrl() {
        return ((MopubNetwork) network).buildRewardedStats(getEcpm(), adInfo.optString("ad_unit_id"));
    }
}
