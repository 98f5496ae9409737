// Stand-in for the Flurry SDK (com.flurry): a banner view for an ad space.
package com.flurry.android.ads;

import android.content.Context;

import standin.StandInView;

public class FlurryAdBanner extends StandInView {
    public FlurryAdBanner(Context context, String adSpace) {
        super(context, adSpace);
    }
}
