package com.appodeal.ads.popup;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.PopupAd;
import com.appodeal.ads.networks.MopubNetwork;
import com.mopub.mobileads.MoPubView;

import org.json.JSONObject;

/** MoPub's MREC view; its stats carry the response's tracking URLs. */
public class MopubPopupAdLoader extends PopupAd {

    private MoPubView view;

    public MopubPopupAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        view = ((MopubNetwork) network).loadView(this, context, Appodeal.MREC, index, priority);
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
}
