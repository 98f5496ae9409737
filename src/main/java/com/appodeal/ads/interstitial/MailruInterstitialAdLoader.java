/*
 * Loads a myTarget interstitial built by the Mailru network object and passed through
 * SdkInterstitial.listen, which keeps it in ad for markLoaded and showAd.
 */
package com.appodeal.ads.interstitial;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.networks.MailruNetwork;
import com.my.target.ads.InterstitialAd;

/** myTarget's interstitial; the loaded ad's video URL is its media URL. */
public class MailruInterstitialAdLoader extends SdkInterstitial<InterstitialAd> {

    public MailruInterstitialAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        listen(((MailruNetwork) network).newInterstitial(context, getUnitId()), index, priority).load();
    }

    @Override
    public void markLoaded() {
        // ad is null until load has run listen.
        setMediaUrl(((MailruNetwork) network).extractVideoUrl(ad));
    }
}
