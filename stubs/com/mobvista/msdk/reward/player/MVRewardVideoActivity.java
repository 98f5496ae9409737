// Stand-in for the Mobvista SDK: an activity the network checks for.
package com.mobvista.msdk.reward.player;

public class MVRewardVideoActivity extends android.app.Activity {
}
