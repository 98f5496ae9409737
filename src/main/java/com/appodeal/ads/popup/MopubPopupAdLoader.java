/*
 * load creates and registers the view at once, but its load runs later as a callback passed to the
 * SDK initialization. The stored view is then used by markLoaded to register it with the network,
 * by getTargetUrl to read its ad response for stats, and by destroy to unregister it.
 */
package com.appodeal.ads.popup;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.MrecAd;
import com.appodeal.ads.networks.MopubNetwork;
import com.mopub.mobileads.MoPubView;

import org.json.JSONObject;

/** MoPub's MREC view, loaded once the SDK is initialized; its stats carry the response's tracking URLs. */
public class MopubPopupAdLoader extends MrecAd {

    /**
     * Null until load runs; markLoaded, getTargetUrl and destroy all read this one view.
     */
    private MoPubView view;

    public MopubPopupAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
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
