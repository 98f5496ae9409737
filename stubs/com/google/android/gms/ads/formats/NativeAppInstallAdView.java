// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the view a native ad is laid out in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }
}
