package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MailruAdType;
import com.appodeal.ads.networks.InMobiNetwork;
import com.appodeal.ads.networks.SdkAdEvents;
import com.inmobi.ads.InMobiInterstitial;

/** InMobi's full-screen ad for the entry's "ad_unit_id", its unit id the ad's params; also the rewarded and video ads' base. */
public class InMobiInterstitialAd extends MailruAdType {

    private final int type;
    private InMobiInterstitial ad;

    public InMobiInterstitialAd(AdNetwork network) {
        this(network, Appodeal.INTERSTITIAL);
    }

    protected InMobiInterstitialAd(AdNetwork network, int type) {
        super(network);
        this.type = type;
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        final InMobiNetwork inMobi = (InMobiNetwork) network;
        inMobi.applyUserSettings(context);
        ad = SdkAdEvents.load(new InMobiInterstitial(adInfo.optString("ad_unit_id")), this, type, index, priority, new Runnable() {
            @Override
            public void run() {
                setAdParams(inMobi.extractInterstitialUnitId(ad));
            }
        });
    }

    @Override
    public void showAd(Activity activity, int index) {
        ad.show();
    }
}
