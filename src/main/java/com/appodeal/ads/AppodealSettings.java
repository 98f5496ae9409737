package com.appodeal.ads;

/** Privacy flags the networks read: child-directed traffic, no user data, age-restricted users. */
public class AppodealSettings {

    public static boolean childDirected, userDataDisabled, ageRestricted;
}
