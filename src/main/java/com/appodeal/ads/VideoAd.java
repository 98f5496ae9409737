/*
 * Base class for network video ads that report the skippable video type.
 */
package com.appodeal.ads;

public abstract class VideoAd extends RewardedVideoAd2 {

    public VideoAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.SKIPPABLE_VIDEO;
    }
}
