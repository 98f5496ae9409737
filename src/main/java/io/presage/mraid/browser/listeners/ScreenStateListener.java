/*
 * Calls BrowserListener.onClose when the system broadcasts a request to close system dialogs or
 * when the screen turns off. The constructor creates a receiver for both actions and registers it
 * at once, so it stays active until unregisterReceiver is called.
 */
package io.presage.mraid.browser.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.jvm.internal.Intrinsics;

import io.presage.mraid.browser.BrowserListener;

public final class ScreenStateListener {
    private final Context context;
    private final BrowserListener callback;
    private final BroadcastReceiver receiver;

    public ScreenStateListener(Context context, BrowserListener callback) {
        this.context = context;
        this.callback = callback;
        final ScreenStateListener screenStateListener = this;
        this.receiver = new BroadcastReceiver(){

            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String closeDialogsAction = "android.intent.action.CLOSE_SYSTEM_DIALOGS";
                // Either action leads to the same close, with no distinction between them.
                if (Intrinsics.areEqual(closeDialogsAction, action) || Intrinsics.areEqual("android.intent.action.SCREEN_OFF", intent.getAction())) {
                    ScreenStateListener.dispatchClose((ScreenStateListener)screenStateListener);
                }
            }
        };
        this.registerReceiver();
    }

    public static final void dispatchClose(ScreenStateListener listener) {
        listener.notifyClose();
    }

    private final void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        // One filter carries both actions, so a single receiver registration covers both.
        this.context.registerReceiver(this.receiver, intentFilter);
    }

    private final void notifyClose() {
        this.callback.onClose();
    }

    /**
     * Undoes the constructor's registration; call it once per instance, since Context throws
     * IllegalArgumentException for a receiver that is no longer registered.
     */
    public final void unregisterReceiver() {
        this.context.unregisterReceiver(this.receiver);
    }
}
