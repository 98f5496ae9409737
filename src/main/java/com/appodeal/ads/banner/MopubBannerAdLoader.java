/*
 * Loads a MoPub banner view once the MoPub SDK is initialized; the view set by load is then
 * registered on markLoaded, read for stats and unregistered on destroy, all through the MoPub
 * network object.
 */
package com.appodeal.ads.banner;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.networks.MopubNetwork;
import com.mopub.mobileads.MoPubView;

import org.json.JSONObject;

/** MoPub's banner view, loaded once the SDK is initialized; its stats carry the response's tracking URLs. */
public class MopubBannerAdLoader extends VideoAd {

    private MoPubView view;

    public MopubBannerAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.BANNER;
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        // The view is created and listened to first, and its load is handed to initSdk as a
        // callback, so the request waits for initialization.
        view = listen(new MoPubView(context, getUnitId()), index, priority);
        ((MopubNetwork) network).initSdk(context, getUnitId(), view::load);
    }

    @Override
    public void markLoaded() {
        ((MopubNetwork) network).registerView(context, view);
    }

    @Override
    public JSONObject getTargetUrl() {
        return ((MopubNetwork) network).buildStats(this, ((MopubNetwork) network).getAdResponse(view));
    }

    @Override
    public void destroy() {
        ((MopubNetwork) network).unregisterView(view);
    }
}
