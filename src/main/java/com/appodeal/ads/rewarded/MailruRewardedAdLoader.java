/*
 * Extends the interstitial but reports rewarded video. load stores the context and loads a
 * network-made interstitial for the unit id, registered through listen; markLoaded records the
 * loaded ad's video URL as its media URL.
 */
package com.appodeal.ads.rewarded;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.networks.MailruNetwork;
import com.my.target.ads.InterstitialAd;

/** myTarget's rewarded video; the loaded ad's video URL is its media URL. */
public class MailruRewardedAdLoader extends Interstitial {

    public MailruRewardedAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(((MailruNetwork) network).newInterstitial(context, getUnitId()), index, priority).load();
    }

    @Override
    public void markLoaded() {
        // The cast throws a ClassCastException if fullScreenAd is not a myTarget interstitial.
        setMediaUrl(((MailruNetwork) network).extractVideoUrl((InterstitialAd) fullScreenAd));
    }

    @Override
    public int getAdType() {
        return Appodeal.REWARDED_VIDEO;
    }
}
