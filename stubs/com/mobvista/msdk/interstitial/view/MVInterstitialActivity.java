// Stand-in for the Mobvista SDK: an activity the network checks for.
package com.mobvista.msdk.interstitial.view;

public class MVInterstitialActivity extends android.app.Activity {
}
