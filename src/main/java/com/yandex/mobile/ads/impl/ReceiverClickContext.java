/*
 * Click context that keeps the open-in-app flag and forwards reported codes to a ResultReceiver;
 * the Context argument is not stored.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Click context: whether links open in the app, and the receiver the result codes go to.
 */
public final class ReceiverClickContext implements ClickContext {
    private final boolean a;
    private final ResultReceiver b;

    public ReceiverClickContext(Context context, boolean shouldOpenLinksInApp, ResultReceiver receiver) {
        a = shouldOpenLinksInApp;
        b = receiver;
    }

    @Override
    public void report(int code) {
        // A null receiver makes report do nothing; codes are sent with no Bundle.
        if (b != null) {
            b.send(code, null);
        }
    }

    @Override
    public boolean shouldOpenLinksInApp() {
        return a;
    }
}
