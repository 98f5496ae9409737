/*
 * Reports screen orientation changes to a BrowserListener as "portrait", "landscape" or "unknown".
 * The constructor reads the current orientation from the context's configuration, then registers a
 * receiver for configuration-changed broadcasts. Each broadcast rereads the orientation and calls
 * onOrientationChanged only when the new value differs from the stored one. The receiver is
 * registered as soon as the object is built, so it stays active until unregisterReceiver is
 * called.
 */
package io.presage.mraid.browser.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

import io.presage.mraid.browser.BrowserListener;

public final class OrientationListener {
    private final Context context;
    private final BrowserListener callback;
    /**
     * Last orientation seen, compared with each new configuration so that broadcasts which leave
     * the orientation unchanged send nothing.
     */
    private int orientation;
    private final BroadcastReceiver receiver;

    public OrientationListener(Context context, BrowserListener callback) {
        this.context = context;
        this.callback = callback;
        Resources resources = this.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // Seeded before registering, so the first broadcast is compared against the real starting
        // orientation rather than zero.
        this.orientation = resources.getConfiguration().orientation;
        final OrientationListener listener = this;
        this.receiver = new BroadcastReceiver(){

            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String configurationChangedAction = "android.intent.action.CONFIGURATION_CHANGED";
                if (Intrinsics.areEqual(configurationChangedAction, action)) {
                    Resources resources = context.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                    int orientation = resources.getConfiguration().orientation;
                    // Example: stored 1 (ORIENTATION_PORTRAIT), new 2 (ORIENTATION_LANDSCAPE)
                    // stores 2 and reports "landscape"; a later broadcast that still reads 2
                    // reports nothing.
                    if (OrientationListener.getOrientation(listener) != orientation) {
                        OrientationListener.setOrientation(listener, orientation);
                        OrientationListener.dispatchChange(listener);
                    }
                }
            }
        };
        this.registerReceiver();
    }

    public static final int getOrientation(OrientationListener listener) {
        return listener.orientation;
    }

    public static final void setOrientation(OrientationListener listener, int orientation) {
        listener.orientation = orientation;
    }

    public static final void dispatchChange(OrientationListener listener) {
        listener.notifyChange();
    }

    private final void registerReceiver() {
        this.context.registerReceiver(this.receiver, new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"));
    }

    private final void notifyChange() {
        String orientation = this.orientationName();
        this.callback.onOrientationChanged(orientation);
    }

    private final String orientationName() {
        int current = this.orientation;
        // Any value other than the two constants, such as ORIENTATION_UNDEFINED, maps to
        // "unknown".
        String name = current == Configuration.ORIENTATION_PORTRAIT ? "portrait" : current == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "unknown";
        return name;
    }

    /**
     * Undoes the registration made in the constructor; calling it a second time makes Context
     * throw IllegalArgumentException.
     */
    public final void unregisterReceiver() {
        this.context.unregisterReceiver(this.receiver);
    }
}
