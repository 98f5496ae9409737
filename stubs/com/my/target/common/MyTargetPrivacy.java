// Stand-in for the myTarget SDK (com.my.target): global privacy flags; it keeps what it is given.
package com.my.target.common;

public class MyTargetPrivacy {
    private static boolean userConsent;
    private static boolean userAgeRestricted;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static boolean isUserConsent() {
        return userConsent;
    }

    public static void setUserAgeRestricted(boolean restricted) {
        userAgeRestricted = restricted;
    }

    public static boolean isUserAgeRestricted() {
        return userAgeRestricted;
    }
}
