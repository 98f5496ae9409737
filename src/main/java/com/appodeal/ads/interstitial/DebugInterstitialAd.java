/*
 * Delegates loading to DebugNetwork.load with the ad manager and a false last argument, and shows
 * a labeled placeholder in InterstitialActivity whose tap reports a click to the ad manager for
 * the shown index.
 */
package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdManager;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.InterstitialActivity;
import com.appodeal.ads.Interstitial;
import com.appodeal.ads.networks.DebugNetwork;

/** The debug network's interstitial: a placeholder in InterstitialActivity, whose taps report clicks. */
public class DebugInterstitialAd extends Interstitial {

    public DebugInterstitialAd(AdNetwork network) {
        super(network);
    }

    @Override
    public void load(Context context, int index, int priority) {
        DebugNetwork.load(AdManager.getInstance(), this, context, index, priority, false);
    }

    @Override
    public void showAd(Activity activity, final int index) {
        // index is final so the click Runnable can capture it.
        InterstitialActivity.show(activity, this, index, DebugNetwork.placeholder(activity, "Debug interstitial", new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().onClicked(index, DebugInterstitialAd.this);
            }
        }));
    }

    /**
     * availabilityState is not used; this shows exactly as showAd does.
     */
    @Override
    public void showAdWithParams(Activity activity, int index, int availabilityState) {
        showAd(activity, index);
    }
}
