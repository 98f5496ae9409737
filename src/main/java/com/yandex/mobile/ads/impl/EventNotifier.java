package com.yandex.mobile.ads.impl;

/**
 * Calls a no-argument listener method by name, when the listener has it.
 */
public final class EventNotifier {

    public static void dispatch(final Object listener, final String method) {
        try {
            listener.getClass().getMethod(method).invoke(listener);
        } catch (final ReflectiveOperationException e) {
            // the listener does not take this event
        }
    }

    private EventNotifier() {
    }
}
