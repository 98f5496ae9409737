/*
 * Stores one profig as JSON text under a single key in private shared preferences; save overwrites
 * it and load parses it back.
 */
package io.presage.common.profig.store;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last profig received from the config server in shared preferences.
 */
public final class ProfigStore {
    public static final ProfigStore INSTANCE = new ProfigStore();
    private static final String PREFS = "presage_profig";
    private static final String KEY = "profig";

    private ProfigStore() {
    }

    public static Profig load(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (stored == null) {
            // Null both when nothing was saved and when the stored text no longer parses, so
            // callers must handle null.
            return null;
        }
        try {
            return new Profig(new JSONObject(stored));
        } catch (JSONException e) {
            return null;
        }
    }

    public static void save(Context context, Profig profig) {
        // apply updates the in-memory value at once and writes to disk later, so a load right
        // after the save sees the new profig.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, profig.toString()).apply();
    }
}
