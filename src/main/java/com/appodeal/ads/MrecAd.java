/*
 * MREC ad classes report their type as Appodeal.MREC to the shared Ad code.
 */
package com.appodeal.ads;

public abstract class MrecAd extends Ad {

    public MrecAd(AdNetwork network) {
        super(network);
    }

    @Override
    public int getAdType() {
        return Appodeal.MREC;
    }
}
