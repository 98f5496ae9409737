package com.appodeal.ads.video;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.networks.MobvistaNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.mobvista.msdk.interstitialvideo.out.MVInterstitialVideoHandler;

/** Mobvista's skippable video for the entry's "ad_unit_id". */
public class MobvistaVideoAdLoader extends VideoAd {

    private MVInterstitialVideoHandler ad;

    public MobvistaVideoAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((MobvistaNetwork) network).initSdk(this, context);
        ad = SdkAdEvents.load(new MVInterstitialVideoHandler(adInfo.optString("ad_unit_id")), this, Appodeal.SKIPPABLE_VIDEO, index, priority, null);
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }
}
