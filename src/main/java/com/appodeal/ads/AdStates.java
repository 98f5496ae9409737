/*
 * Enums for an ad's availability state and for rewarded versus non-rewarded video.
 */
package com.appodeal.ads;

public class AdStates {

    public enum AvailabilityState {
        AVAILABLE,
        NOT_AVAILABLE,
        NOT_AVAILABLE_AFTER_DELAY
    }

    public enum AdType {
        NON_REWARDED,
        REWARDED
    }
}
