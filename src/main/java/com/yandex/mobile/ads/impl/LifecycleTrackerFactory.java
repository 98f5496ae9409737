package com.yandex.mobile.ads.impl;

public final class LifecycleTrackerFactory {

    public static LifecycleTracker create() {
        return new LifecycleTracker();
    }

    private LifecycleTrackerFactory() {
    }
}
