// Stand-in for the myTarget SDK (com.my.target): a banner or MREC view for a slot.
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.CustomParams;

import standin.StandInView;

public class MyTargetView extends StandInView {
    private final CustomParams customParams = new CustomParams();

    public MyTargetView(Context context, String slotId) {
        super(context, slotId);
    }

    public CustomParams getCustomParams() {
        return customParams;
    }
}
