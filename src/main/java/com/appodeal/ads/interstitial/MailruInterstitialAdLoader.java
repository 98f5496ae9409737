package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdEvents;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialAd2;
import com.appodeal.ads.networks.MailruNetwork;
import com.my.target.ads.InterstitialAd;

/** myTarget's interstitial; the loaded ad's video URL is its media URL. */
public class MailruInterstitialAdLoader extends InterstitialAd2 {

    private InterstitialAd ad;

    public MailruInterstitialAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.INTERSTITIAL;
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        ad = ((MailruNetwork) network).newInterstitial(context, getUnitId());
        ad.setListener(new AdEvents(this, index, priority, null));
        ad.load();
    }

    @Override
    public void markLoaded() {
        setMediaUrl(((MailruNetwork) network).extractVideoUrl(ad));
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }
}
