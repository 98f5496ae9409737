/*
 * Keeps process-wide consent and tracking state in static fields and uses it to withhold personal
 * data. applyGdprConsent reads a consent token to switch the restriction check on or off and to
 * choose which JSON keys are blocked. isTrackingAllowed combines three flags, and isRestricted is
 * true only when the check is enabled and tracking is not allowed. The consent, user-settings and
 * location getters return null, and removeBlockedKeys strips keys, while restricted, so callers
 * must handle null results.
 */
package com.appodeal.ads;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsentSettings {

    private static JSONObject config = null;
    private static boolean enabled = true;
    private static boolean consentGiven = true;
    private static boolean limited = false;
    private static boolean consentFlag = true;
    private static String advertisingId = null;
    private static boolean idRequested = false;

    /**
     * Mutated by applyGdprConsent and resetBlockedKeys, and read only by removeBlockedKeys.
     */
    @VisibleForTesting
    static Set<String> blockedKeys = new HashSet<>();

    static {
        // Fills the default keys so removeBlockedKeys has something to strip before any token
        // arrives.
        resetBlockedKeys();
    }

    static JSONObject getConfig() {
        return config;
    }

    static void setConfig(JSONObject config) {
        ConsentSettings.config = config;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    static void setEnabled(boolean e) {
        enabled = e;
    }

    static boolean isConsentGiven() {
        return consentGiven;
    }

    static void setConsentGiven(boolean given) {
        consentGiven = given;
    }

    /**
     * Example: {"gdpr":{"do_not_collect":["apps"]},"consent":false} enables the check, blocks only
     * "apps" and clears the consent flag, so isRestricted becomes true. A token without "gdpr"
     * disables the check, so nothing is restricted whatever the flags.
     */
    static void applyGdprConsent(@Nullable final Context context, @Nullable JSONObject consentToken) {
        if (context == null || consentToken == null) {
            return;
        }

        if (consentToken.has("gdpr")) {
            setEnabled(true);
            JSONObject gdpr = consentToken.optJSONObject("gdpr");
            if (gdpr.has("do_not_collect")) {
                // Clearing first replaces the defaults instead of merging with them, so an empty
                // array leaves no key blocked.
                blockedKeys.clear();
                JSONArray skipKeys = gdpr.optJSONArray("do_not_collect");
                for (int i = 0; i < skipKeys.length(); i++) {
                    // Entries for which optString yields null are skipped.
                    String skipKey = skipKeys.optString(i, null);
                    if (skipKey != null) {
                        blockedKeys.add(skipKey);
                    }
                }
            } else {
                resetBlockedKeys();
            }
        } else {
            setEnabled(false);
            resetBlockedKeys();
        }

        // Without a "consent" key the previous flag stays. optBoolean gives false for a value it
        // cannot read as a boolean.
        if (consentToken.has("consent")) {
            setConsentFlag(consentToken.optBoolean("consent"));
        }
    }

    public static boolean isIdRequested() {
        return idRequested;
    }

    /**
     * With no stored id, marks the id as requested and reads it live unless restricted, returning
     * the fixed string instead. The live value is not stored here. Once an id has been set, the
     * flag is reset and that id is returned.
     */
    @Nullable
    public static String getAdvertisingId() {
        if (advertisingId == null) {
            idRequested = true;
            // Equivalent to !isEnabled() || isTrackingAllowed().
            if (!isRestricted() || isTrackingAllowed()) {
                return ReflectionUtils.getAdvertisingId(Appodeal.context);
            } else {
                return "00000000-0000-0000-0000-000000000000";
            }
        } else {
            idRequested = false;
            return advertisingId;
        }
    }

    static void setAdvertisingId(String id) {
        advertisingId = id;
    }

    public static boolean isLimited() {
        return limited;
    }

    static void setLimited(boolean b) {
        limited = b;
    }

    public static ReflectionUtils.ConsentInfo getConsentInfo(Context context) {
        if (!isRestricted()) {
            return ReflectionUtils.getConsentInfo(context);
        } else {
            return null;
        }
    }

    /**
     * Reads the fingerprint from ConfigProvider, not from the config field of this class.
     */
    static JSONObject getFingerprint() {
        JSONObject configJson = ConfigProvider.getConfig();
        if (configJson == null) {
            return null;
        } else {
            return configJson.optJSONObject("fingerprint");
        }
    }

    public static UserSettings getUserSettings(Context context) {
        if (!isRestricted()) {
            return ReflectionUtils.getUserSettings(context);
        } else {
            return null;
        }
    }

    public static Location getLocation(Context context) {
        if (!isRestricted()) {
            return ReflectionUtils.getLocation(context);
        } else {
            return null;
        }
    }

    /**
     * All three must hold; for example, limited set to true alone makes this false.
     */
    public static boolean isTrackingAllowed() {
        return consentFlag && !limited && consentGiven;
    }

    /**
     * Example: with the check disabled this is false even when consent is refused.
     */
    public static boolean isRestricted() {
        return isEnabled() && !isTrackingAllowed();
    }

    public static void resetBlockedKeys() {
        blockedKeys.clear();
        blockedKeys.add("lt");
        blockedKeys.add("lat");
        blockedKeys.add("lon");
        blockedKeys.add("apps");
        blockedKeys.add("ad_stats");
        blockedKeys.add("user_settings");
        blockedKeys.add("inapps");
    }

    static void setConsentFlag(boolean flag) {
        consentFlag = flag;
    }

    /**
     * Edits the given object in place, and only while restricted.
     */
    static void removeBlockedKeys(@Nullable JSONObject json) {
        if (isRestricted() && json != null) {
            for (String blockedKey : blockedKeys) {
                json.remove(blockedKey);
            }
        }
    }
}
