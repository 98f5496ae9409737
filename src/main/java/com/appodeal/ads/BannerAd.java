package com.appodeal.ads;

/** The banner type; the MREC type is its base, so a network's MREC ad can extend its banner ad. */
public abstract class BannerAd extends MrecAd {

    public BannerAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.BANNER;
    }
}
