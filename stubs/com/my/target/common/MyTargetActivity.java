// Stand-in for the myTarget SDK: an activity the network checks for.
package com.my.target.common;

public class MyTargetActivity extends android.app.Activity {
}
