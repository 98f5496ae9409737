/*
 * Builds one AdBinderFactory and one AdEventTracker when it is created, and returns those same
 * objects on every call. Ads that get their parts from one factory therefore share them.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.EventTracker;
import com.yandex.mobile.ads.impl.ImpressionTrackingStatusProvider;

/**
 * Gives the binding and tracking parts every ad of a load shares.
 */
public final class NativeAdComponentFactory {
    private final AdBinderFactory binderFactory = new AdBinderFactory();
    private final AdEventTracker eventTracker =
            new AdEventTracker(new EventTracker(), new ImpressionTrackingStatusProvider());

    public AdBinderFactory getBinderFactory() {
        return binderFactory;
    }

    public AdEventTracker getEventTracker() {
        return eventTracker;
    }
}
