/*
 * Loads the entry's "html" markup into an MRAID view at load time and hands that same view to
 * InterstitialActivity on show; the AppNexus and InnerActive interstitials inherit both.
 */
package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.InterstitialActivity;
import com.appodeal.ads.Interstitial;

import org.nexage.sourcekit.mraid.MRAIDView;

/** An MRAID interstitial: the entry's markup in an MRAID view, shown in InterstitialActivity. */
public class MraidInterstitialAd extends Interstitial {

    public MraidInterstitialAd(AdNetwork network) {
        super(network);
    }

    /**
     * Set by load and read by showAd, so showAd needs a load first.
     */
    private MRAIDView view;

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        view = listen(new MRAIDView(context, adInfo.optString("html")), index, priority);
        view.load();
    }

    @Override
    public void showAd(Activity activity, int index) {
        InterstitialActivity.show(activity, this, index, view);
    }
}
