/*
 * Routes each MraidEvent to at most one listener, chosen by the event's key. Adding a second
 * listener for a key replaces the first, and events with no listener for their key are dropped.
 * Each single put, get or remove is synchronized through the map.
 */
package io.presage.mraid;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MraidEventDispatcher {
    public static final MraidEventDispatcher INSTANCE = new MraidEventDispatcher();
    // Listeners keyed by the event key they receive
    private static final Map<String, kotlin.jvm.functions.Function1<MraidEvent, kotlin.Unit>> listeners = Collections.synchronizedMap(new LinkedHashMap());

    private MraidEventDispatcher() {
    }

    public static void addListener(String key, kotlin.jvm.functions.Function1<? super MraidEvent, kotlin.Unit> listener) {
        ((Map) listeners).put(key, listener);
    }

    /**
     * A listener is looked up per call, so one removed or replaced before dispatch gets nothing.
     */
    public static void dispatch(MraidEvent event) {
        kotlin.jvm.functions.Function1<MraidEvent, kotlin.Unit> listener = listeners.get(event.getKey());
        if (listener != null) {
            listener.invoke(event);
        }
    }

    public static void removeListener(String key) {
        listeners.remove(key);
    }
}
