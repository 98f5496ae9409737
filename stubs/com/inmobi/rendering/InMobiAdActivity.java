// Stand-in for the InMobi SDK: an activity the network checks for.
package com.inmobi.rendering;

public class InMobiAdActivity extends android.app.Activity {
}
