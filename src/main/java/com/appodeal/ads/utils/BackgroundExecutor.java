/*
 * A shared pool for background work.
 */
package com.appodeal.ads.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    /**
     * A cached pool creates threads as needed and reuses idle ones, with no upper limit.
     */
    public static final Executor executor = Executors.newCachedThreadPool();
}
