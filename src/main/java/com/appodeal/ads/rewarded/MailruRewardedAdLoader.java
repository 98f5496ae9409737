package com.appodeal.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MailruAdType;
import com.appodeal.ads.networks.MailruNetwork;
import com.my.target.ads.InterstitialAd;

/** myTarget's rewarded video. */
public class MailruRewardedAdLoader extends MailruAdType {

    private InterstitialAd ad;

    public MailruRewardedAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ad = ((MailruNetwork) network).loadInterstitial(this, context, Appodeal.REWARDED_VIDEO, index, priority);
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }
}
