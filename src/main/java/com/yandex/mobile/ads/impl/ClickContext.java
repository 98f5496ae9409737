/*
 * report takes a result code, and shouldOpenLinksInApp decides where links open.
 */
package com.yandex.mobile.ads.impl;

/**
 * Where a click reports what it did, as a result code.
 */
public interface ClickContext {
    void report(int code);

    boolean shouldOpenLinksInApp();
}
