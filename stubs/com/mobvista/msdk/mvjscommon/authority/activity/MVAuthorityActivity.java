// Stand-in for the Mobvista SDK: an activity the network checks for.
package com.mobvista.msdk.mvjscommon.authority.activity;

public class MVAuthorityActivity extends android.app.Activity {
}
