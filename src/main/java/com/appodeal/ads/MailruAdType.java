package com.appodeal.ads;

public abstract class MailruAdType extends RewardedVideoAd2 {

    public MailruAdType(AdNetwork network) {
        super(network);
    }
}
