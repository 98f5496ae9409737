// Stand-in for the AppLovin SDK (com.applovin): a banner or MREC view.
package com.applovin.adview;

import android.content.Context;

import standin.StandInView;

public class AppLovinAdView extends StandInView {
    public AppLovinAdView(Context context, String zoneId) {
        super(context, zoneId);
    }
}
