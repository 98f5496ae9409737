/*
 * A loaded full-screen ad; show presents it in the given activity.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

public abstract class FullScreenAd {
    public abstract void show(@NonNull Activity activity);
}
