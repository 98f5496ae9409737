package com.appodeal.ads;

public abstract class InterstitialAd2 extends Ad2 {

    public InterstitialAd2(AdNetwork network) {
        super(network);
    }
}
