// Stand-in for the MoPub SDK: an activity the network checks for.
package com.mopub.common.privacy;

public class ConsentDialogActivity extends android.app.Activity {
}
