// Stand-in for the Chartboost SDK: an activity the network checks for.
package com.chartboost.sdk;

public class CBImpressionActivity extends android.app.Activity {
}
