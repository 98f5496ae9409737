/*
 * Loads a rewarded video from markup the ad entry carries, handing its "html" field to an MRAID
 * interstitial that listen wires to this ad before loading starts.
 */
package com.appodeal.ads.rewarded;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.RewardedVideoAd2;

import org.nexage.sourcekit.mraid.MRAIDInterstitial;

/** An MRAID rewarded video: the entry's markup in an MRAID interstitial. */
public class MraidRewardedVideoAd extends RewardedVideoAd2 {

    public MraidRewardedVideoAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        // Stored first; a missing "html" field gives an empty string to the interstitial.
        this.context = context;
        listen(new MRAIDInterstitial(adInfo.optString("html")), index, priority).load();
    }
}
