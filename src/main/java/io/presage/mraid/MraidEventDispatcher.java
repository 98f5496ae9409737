package io.presage.mraid;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MraidEventDispatcher {
    public static final MraidEventDispatcher INSTANCE = new MraidEventDispatcher();
    // Listeners keyed by the event key they receive
    private static final Map<String, do_.int_.do_.CamembertdeNormandie<MraidEvent, do_.VacherinSuisse>> listeners = Collections.synchronizedMap(new LinkedHashMap());

    private MraidEventDispatcher() {
    }

    /**
     * Only one listener per key. Adding again under the same key replaces the earlier listener.
     */
    public static void addListener(String key, do_.int_.do_.CamembertdeNormandie<? super MraidEvent, do_.VacherinSuisse> listener) {
        ((Map) listeners).put(key, listener);
    }

    public static void dispatch(MraidEvent event) {
        // An event whose key has no listener is dropped without error.
        do_.int_.do_.CamembertdeNormandie<MraidEvent, do_.VacherinSuisse> listener = listeners.get(event.getKey());
        if (listener != null) {
            listener.a(event);
        }
    }

    public static void removeListener(String key) {
        listeners.remove(key);
    }
}
