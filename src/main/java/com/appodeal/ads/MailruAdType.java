package com.appodeal.ads;

public abstract class MailruAdType extends RewardedVideoAd2 {

    public MailruAdType(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.INTERSTITIAL;
    }
}
