/*
 * Process-wide static flags for video sound and test mode, which applySettings overwrites from a
 * server answer, plus the cache timeout conversion.
 */
package com.appodeal.ads;

import org.json.JSONObject;

/** Video sound and waterfall reuse settings of the server's answers. */
public class VolumeSettings {

    /** Mute music while a video shows if the ringer is silent; restored on close. */
    public static boolean muteIfSilent = true;
    /** The music volume saved when muted, -1 for none. */
    public static int savedVolume = -1;
    /** Networks ask their SDKs for test ads. */
    public static boolean testMode;
    static final long DEFAULT_CACHE_TIMEOUT = 120000;

    /** The window (ms) in which a waterfall is reused: the answer's seconds, else the default. */
    static long getCacheTimeout(Integer seconds) {
        // The 1000L keeps the product in long, so 30 seconds gives 30000 ms without int overflow,
        // and null gives 120000.
        return seconds == null ? DEFAULT_CACHE_TIMEOUT : seconds * 1000L;
    }

    static void applySettings(JSONObject answer) {
        // The current value is passed as the default, so keys missing from the answer leave it
        // unchanged.
        muteIfSilent = answer.optBoolean("mute_if_silent", muteIfSilent);
        testMode = answer.optBoolean("test", testMode);
    }
}
