// Stand-in for the Mobvista SDK: an activity the network checks for.
package com.mobvista.msdk.out;

public class LoadingActivity extends android.app.Activity {
}
