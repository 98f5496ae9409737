// Stand-in for the InMobi SDK (com.inmobi): global consent, user data and logging; it keeps the consent, age, interests and gender it is given.
package com.inmobi.sdk;

import android.location.Location;

import org.json.JSONObject;

public class InMobiSdk {
    public enum Gender {FEMALE, MALE}

    public enum LogLevel {NONE, DEBUG}

    private static JSONObject consent;
    private static Integer age;
    private static String interests;
    private static Gender gender;

    /**
     * Returns a fixed string, not the SDK's version number.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }

    public static JSONObject getConsent() {
        return consent;
    }

    /**
     * Drops the location, which InMobi passes on for ad targeting.
     */
    public static void setLocation(Location value) {
    }

    public static void setAge(int value) {
        age = value;
    }

    public static Integer getAge() {
        return age;
    }

    public static void setInterests(String value) {
        interests = value;
    }

    public static String getInterests() {
        return interests;
    }

    public static void setGender(Gender value) {
        gender = value;
    }

    public static Gender getGender() {
        return gender;
    }

    public static void setLogLevel(LogLevel level) {
    }
}
