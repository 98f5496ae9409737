// Stand-in for the MoPub SDK: an activity the network checks for.
package com.mopub.mobileads;

public class MoPubActivity extends android.app.Activity {
}
