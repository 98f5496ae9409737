/*
 * Keeps the stored profig current. sync fetches JSON over HTTP from the static config URL, saves
 * it through ProfigStore, and always reschedules the next sync using the stored interval.
 * setConfigUrl must have run before sync.
 */
package io.presage.common.profig;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.presage.common.profig.schedule.DefaultProfigScheduler;
import io.presage.common.profig.store.Profig;
import io.presage.common.profig.store.ProfigStore;

/**
 * Fetches the profig from the config server, stores it and schedules the next sync.
 */
public final class ProfigManager {
    public static final Companion Companion = new Companion();
    /**
     * Twelve hours in milliseconds: 12×60×60×1000 = 43,200,000.
     */
    static final long DEFAULT_SYNC_INTERVAL = 12 * 60 * 60 * 1000L;
    /**
     * Declared volatile so that a URL set on one thread is seen by the thread that syncs.
     */
    private static volatile String configUrl;
    private final Context context;

    private ProfigManager(Context context) {
        this.context = context;
    }

    public static void setConfigUrl(String url) {
        configUrl = url;
    }

    /**
     * A failed fetch keeps the stored profig. Either way the next sync is scheduled with the
     * stored profig's interval, or the default one.
     */
    public static void sync(ProfigManager manager) throws IOException, JSONException {
        // A failed fetch or parse skips the save, and its exception propagates only after the
        // finally block has rescheduled.
        try {
            ProfigStore.save(manager.context, new Profig(new JSONObject(fetch())));
        } finally {
            // Reading back from the store covers both outcomes with one path; SharedPreferences
            // returns a value just saved even though apply writes it to disk later.
            Profig stored = ProfigStore.load(manager.context);
            // Zero or less means unset; e.g. a profig without sync_interval gives 0, so the next
            // sync comes in 43,200,000 ms.
            long interval = stored != null && stored.getSyncInterval() > 0 ? stored.getSyncInterval() : DEFAULT_SYNC_INTERVAL;
            DefaultProfigScheduler.INSTANCE.reschedule(manager.context, interval);
        }
    }

    private static String fetch() throws IOException {
        // With no URL set, new URL(null) throws MalformedURLException, which is an IOException, so
        // the rescheduling still happens.
        HttpURLConnection connection = (HttpURLConnection) new URL(configUrl).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try {
            int code = connection.getResponseCode();
            // Only 200 is accepted; e.g. 204 or 500 become an IOException.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("config server answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public static ProfigManager getInstance(Context context) {
            // Uses the application context, so the manager never holds an Activity; each call
            // makes a new manager.
            return new ProfigManager(context.getApplicationContext());
        }
    }
}
