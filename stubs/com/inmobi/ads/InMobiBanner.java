// Stand-in for the InMobi SDK (com.inmobi): a banner or MREC view for a placement.
package com.inmobi.ads;

import android.content.Context;

import standin.StandInView;

public class InMobiBanner extends StandInView {
    private final String placementId;
    private AdUnit mBannerAdUnit1;

    /**
     * Takes a String id, where InMobi's constructor takes a long.
     */
    public InMobiBanner(Context context, String placementId) {
        super(context, placementId);
        this.placementId = placementId;
    }

    @Override
    protected void onLoad() {
        mBannerAdUnit1 = new AdUnit(placementId);
    }
}
