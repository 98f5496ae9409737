/*
 * Returns the given receiver unchanged, so the intent carries the very instance passed in, null
 * included.
 */
package com.yandex.mobile.ads.impl;

import android.os.ResultReceiver;

public final class ResultReceiverUtils {
    /**
     * The receiver an intent carries to AdActivity: it runs in the app's process, so the AdResultReceiver
     * goes as it is.
     */
    public static ResultReceiver forIntent(ResultReceiver receiver) {
        return receiver;
    }
}
