/*
 * Passes each result code and bundle received, unchanged, to the controller's a(int, Bundle). The
 * call runs on the handler given at construction, not on the sender's thread.
 */
package com.yandex.mobile.ads.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands the result codes of a shown ad to its controller, on the controller's handler.
 */
public final class AdResultReceiver extends ResultReceiver {
    private final AdController a;

    AdResultReceiver(Handler handler, AdController controller) {
        super(handler);
        a = controller;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        a.a(resultCode, resultData);
    }
}
