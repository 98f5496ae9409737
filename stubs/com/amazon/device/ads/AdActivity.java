// Stand-in for the Amazon Mobile Ads SDK: an activity the network checks for.
package com.amazon.device.ads;

public class AdActivity extends android.app.Activity {
}
