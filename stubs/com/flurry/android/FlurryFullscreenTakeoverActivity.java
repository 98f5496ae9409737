// Stand-in for the Flurry SDK: an activity the network checks for.
package com.flurry.android;

public class FlurryFullscreenTakeoverActivity extends android.app.Activity {
}
