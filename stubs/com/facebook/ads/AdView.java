// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a banner or MREC view.
package com.facebook.ads;

import android.content.Context;

import standin.StandInView;

public class AdView extends StandInView {
    public AdView(Context context, String placementId) {
        super(context, placementId);
    }
}
