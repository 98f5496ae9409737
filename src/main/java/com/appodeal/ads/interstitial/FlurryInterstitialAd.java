package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MailruAdType;
import com.appodeal.ads.networks.FlurryNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.flurry.android.ads.FlurryAdInterstitial;

/** Flurry's full-screen ad for the entry's "ad_unit_id" with its "params" as targeting; also the rewarded and video ads' base. */
public class FlurryInterstitialAd extends MailruAdType {

    private final int type;
    private FlurryAdInterstitial ad;

    public FlurryInterstitialAd(AdNetwork network) {
        this(network, Appodeal.INTERSTITIAL);
    }

    protected FlurryInterstitialAd(AdNetwork network, int type) {
        super(network);
        this.type = type;
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        FlurryNetwork flurry = (FlurryNetwork) network;
        flurry.startSession(context, adInfo);
        ad = new FlurryAdInterstitial(adInfo.optString("ad_unit_id"));
        ad.setTargeting(flurry.parseParams(adInfo.optJSONObject("params")));
        SdkAdEvents.load(ad, this, type, index, priority, null);
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }
}
