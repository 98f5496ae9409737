package com.appodeal.ads.video;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.networks.MailruNetwork;
import com.my.target.ads.InterstitialAd;

/** myTarget's skippable video. */
public class MailruVideoAdLoader extends VideoAd {

    private InterstitialAd ad;

    public MailruVideoAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ad = ((MailruNetwork) network).loadInterstitial(this, context, Appodeal.SKIPPABLE_VIDEO, index, priority);
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }
}
