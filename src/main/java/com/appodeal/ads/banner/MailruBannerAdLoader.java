/*
 * Loads a myTarget view for the entry's unit id, built by the Mailru network object and passed
 * through listen; it extends VideoAd but returns the banner type from getAdType.
 */
package com.appodeal.ads.banner;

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
        listen(((MailruNetwork) network).newView(context, getUnitId()), index, priority).load();
    }

    @Override
    public int getAdType() {
        return Appodeal.BANNER;
    }
}
