package com.appodeal.ads.banner;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.networks.MopubNetwork;
import com.mopub.mobileads.MoPubView;

import org.json.JSONObject;

/** MoPub's banner view; its stats carry the response's tracking URLs. */
public class MopubBannerAdLoader extends VideoAd {

    private MoPubView view;

    public MopubBannerAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        view = ((MopubNetwork) network).loadView(this, context, Appodeal.BANNER, index, priority);
    }

    @Override
    public JSONObject getTargetUrl() {
        MopubNetwork mopub = (MopubNetwork) network;
        return mopub.buildStats(this, mopub.getAdResponse(view));
    }

    @Override
    public void destroy() {
        ((MopubNetwork) network).unregisterView(view);
    }

    /** The banner manager shows the view. */
    @Override
    public void showAd(Activity activity, int index) {
    }
}
