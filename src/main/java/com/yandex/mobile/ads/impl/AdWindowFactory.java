/*
 * One method builds the content from the host's context, root layout, result receiver, itself as
 * host, launching intent and window.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.view.Window;
import android.widget.RelativeLayout;

/**
 * Builds the content of AdActivity for one window type, or null.
 */
public interface AdWindowFactory {
    AdWindow a(Context context, RelativeLayout layout, ResultReceiver resultReceiver, AdWindowHost listener, Intent intent, Window window);
}
