// Stand-in for the Flurry SDK (com.flurry): the analytics session the ads run in.
package com.flurry.android;

import android.content.Context;

import com.flurry.sdk.ads.bn;

public class FlurryAgent {
    private static boolean sessionActive;

    public static String getReleaseVersion() {
        return "stand-in";
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void setReportLocation(boolean report) {
    }

    public static void setGender(byte gender) {
    }

    public static void setAge(int age) {
    }

    public static void onStartSession(Context context) {
        sessionActive = true;
        bn.a().started();
    }

    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        /**
         * Does nothing here; Flurry initializes its SDK with this API key.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
