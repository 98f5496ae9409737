/*
 * Read-only view of the profig JSON: each getter reads one key and falls back to a default when it
 * is absent, so a partial or empty object still works.
 */
package io.presage.common.profig.store;

import org.json.JSONObject;

/**
 * The remote configuration (profig) the config server sends, as stored by ProfigStore.
 */
public final class Profig {
    /**
     * The whole object is kept, so keys that have no getter survive toString and the store round
     * trip.
     */
    private final JSONObject json;

    public Profig(JSONObject json) {
        this.json = json;
    }

    /** How long creatives may take to preload, in ms; AdPreloader's 80 s when the server sets none. */
    public long getLoadTimeout() {
        return json.optLong("load_timeout", 80000L);
    }

    /** Delay before an interstitial's close button shows, in ms. */
    public long getCloseButtonDelay() {
        return json.optLong("close_button_delay", 0L);
    }

    public boolean isBackButtonEnabled() {
        // This flag and the two below it are false when the key is absent.
        return json.optBoolean("back_button_enabled", false);
    }

    public boolean isFinishOnPause() {
        return json.optBoolean("finish_on_pause", false);
    }

    public boolean isAppWebViewEnabled() {
        return json.optBoolean("app_webview_enabled", false);
    }

    /** Time until the next sync, in ms; 0 when the server sets none. */
    public long getSyncInterval() {
        // ProfigManager treats 0 or less as unset and uses its own default instead.
        return json.optLong("sync_interval", 0L);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
