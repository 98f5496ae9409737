// Stand-in for the Mobvista SDK: an activity the network checks for.
package com.mobvista.msdk.activity;

public class MVCommonActivity extends android.app.Activity {
}
