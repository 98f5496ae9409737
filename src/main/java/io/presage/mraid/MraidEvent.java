/*
 * Immutable key/value event; the key chooses which dispatcher listener receives it.
 */
package io.presage.mraid;

public class MraidEvent {
    private final String key;
    private final String value;

    public MraidEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }
}
