/*
 * Loads a full-screen ad through the network helper. Once the ad is loaded, it records the ad's
 * video URL as this ad's media URL.
 */
package com.appodeal.ads.video;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.VideoAd;
import com.appodeal.ads.networks.MailruNetwork;
import com.my.target.ads.InterstitialAd;

/** myTarget's skippable video; the loaded ad's video URL is its media URL. */
public class MailruVideoAdLoader extends VideoAd {

    public MailruVideoAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(((MailruNetwork) network).newInterstitial(context, getUnitId()), index, priority).load();
    }

    @Override
    public void markLoaded() {
        // fullScreenAd is cast to InterstitialAd, the type load creates, and the helper extracts
        // the URL from it.
        setMediaUrl(((MailruNetwork) network).extractVideoUrl((InterstitialAd) fullScreenAd));
    }
}
