package com.yandex.mobile.ads.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands the result codes of a shown ad to its controller, on the controller's handler.
 */
public final class x extends ResultReceiver {
    private final dp a;

    x(Handler handler, dp controller) {
        super(handler);
        a = controller;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        a.a(resultCode, resultData);
    }
}
