/*
 * Finds a public no-argument method, inherited ones included, by name with getMethod and calls it.
 * A missing method, an access failure or an exception thrown by the method is swallowed as a
 * ReflectiveOperationException. A null listener throws NullPointerException.
 */
package com.yandex.mobile.ads.impl;

import java.lang.reflect.Method;

/**
 * Calls a no-argument listener method by name, when the listener has it.
 */
public final class EventNotifier {

    public static void dispatch(final Object listener, final String method) {
        try {
            final Method handler = listener.getClass().getMethod(method);
            handler.setAccessible(true);
            handler.invoke(listener);
        } catch (final ReflectiveOperationException e) {
            // the listener does not take this event
        }
    }

    private EventNotifier() {
    }
}
