// Stand-in for the MoPub SDK: an activity the network checks for.
package com.mopub.common;

public class MoPubBrowser extends android.app.Activity {
}
