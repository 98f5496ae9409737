/*
 * Loads a skippable video from the entry's "html" markup in an MRAID video interstitial.
 */
package com.appodeal.ads.video;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.VideoAd;

import org.nexage.sourcekit.mraid.MRAIDVideoAddendumInterstitial;

/** An MRAID video-addendum skippable video: the entry's markup in the MRAID video interstitial. */
public class MraidVideoAdLoader extends VideoAd {

    public MraidVideoAdLoader(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        // A missing "html" field gives an empty string.
        listen(new MRAIDVideoAddendumInterstitial(adInfo.optString("html")), index, priority).load();
    }
}
