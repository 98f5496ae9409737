package com.appodeal.ads;

public abstract class PopupAd extends Ad2 {

    public PopupAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.MREC;
    }
}
