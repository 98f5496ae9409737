// Stand-in for the Facebook Audience Network SDK: an activity the network checks for.
package com.facebook.ads;

public class AudienceNetworkActivity extends android.app.Activity {
}
