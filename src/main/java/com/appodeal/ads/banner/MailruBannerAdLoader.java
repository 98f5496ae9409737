package com.appodeal.ads.banner;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.networks.MailruNetwork;

/** myTarget's banner view. */
public class MailruBannerAdLoader extends VideoAd {

    public MailruBannerAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ((MailruNetwork) network).loadView(this, context, Appodeal.BANNER, index, priority);
    }

    /** The banner manager shows the view. */
    @Override
    public void showAd(Activity activity, int index) {
    }
}
