// Stand-in for the MoPub SDK (com.mopub): a banner or MREC view for an ad unit; it can watch the screen state.
package com.mopub.mobileads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import standin.StandInView;

public class MoPubView extends StandInView {
    AdReport mAdViewController;
    private Context mContext;
    private final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        // Empty in this stub, so the screen turning on or off changes nothing; MoPub's view sets
        // its ad's visibility from these broadcasts.
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    public MoPubView(Context context, String adUnitId) {
        super(context, adUnitId);
        mContext = context;
    }

    @Override
    protected void onLoad() {
        mAdViewController = new AdReport();
    }

    private void registerScreenStateBroadcastReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        mContext.registerReceiver(screenStateReceiver, filter);
    }

    private void unregisterScreenStateBroadcastReceiver() {
        mContext.unregisterReceiver(screenStateReceiver);
    }
}
