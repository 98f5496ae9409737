// Stand-in for the Google Mobile Ads SDK: an activity the network checks for.
package com.google.android.gms.ads;

public class AdActivity extends android.app.Activity {
}
