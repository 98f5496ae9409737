/*
 * Receives resume and pause of an activity; each call gets the activity that changed.
 */
package com.yandex.mobile.ads.impl;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
