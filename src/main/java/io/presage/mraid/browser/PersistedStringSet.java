/*
 * Keeps a named set of strings in the shared preferences file "PERSISTED_SETS", opened in private
 * mode (0), under storageKey. Every call reads the stored set again, and nothing is cached in the
 * object. Add and remove work on a copy and write it back with apply(). apply() updates the
 * in-memory preferences at once and writes to disk later.
 */
package io.presage.mraid.browser;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class PersistedStringSet {
    public static final Companion INSTANCE = new Companion((byte) 0);
    private final Context context;
    private final String storageKey;

    public PersistedStringSet(Context context, String storageKey) {
        this.context = context;
        this.storageKey = storageKey;
    }

    public final boolean addItem(String item) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("PERSISTED_SETS", 0);
        Set<String> stringSet = sharedPreferences.getStringSet(this.storageKey, null);
        // The set returned by SharedPreferences must not be modified in place
        stringSet = stringSet == null ? new HashSet<>() : new HashSet<>(stringSet);
        stringSet.add(item);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putStringSet(this.storageKey, stringSet);
        edit.apply();
        // Returns true even when the item was already present; the set is still written back.
        return true;
    }

    public final boolean containsItem(String item) {
        // Nothing stored yet under the key means no item is contained.
        Set<String> stringSet = this.context.getSharedPreferences("PERSISTED_SETS", 0).getStringSet(this.storageKey, null);
        if (stringSet != null) {
            return stringSet.contains(item);
        }
        return false;
    }

    public final boolean removeItem(String item) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("PERSISTED_SETS", 0);
        Set<String> stringSet = sharedPreferences.getStringSet(this.storageKey, null);
        // Copied for the same reason as in addItem, before any removal.
        if (stringSet != null) {
            stringSet = new HashSet<>(stringSet);
        }
        // Nothing is written when there is no stored set or the item was absent; both cases return
        // false.
        if (stringSet != null && stringSet.remove(item)) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putStringSet(this.storageKey, stringSet);
            edit.apply();
            return true;
        }
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
