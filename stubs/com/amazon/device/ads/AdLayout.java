// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): a banner or MREC view.
package com.amazon.device.ads;

import android.content.Context;

import standin.StandInView;

public class AdLayout extends StandInView implements Ad {
    private AdController adController;

    public AdLayout(Context context, String slotId) {
        super(context, slotId);
    }

    @Override
    protected void onLoad() {
        adController = new AdController();
    }
}
