// Stand-in for the MoPub SDK: an activity the network checks for.
package com.mopub.mobileads;

public class MraidVideoPlayerActivity extends android.app.Activity {
}
