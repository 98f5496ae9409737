// Stand-in for the AppLovin SDK: an activity the network checks for.
package com.applovin.adview;

public class AppLovinInterstitialActivity extends android.app.Activity {
}
