// Stand-in for the MoPub SDK (com.mopub): what the SDK is initialized with.
package com.mopub.common;

public class SdkConfiguration {
    private SdkConfiguration() {
    }

    public static class Builder {
        /**
         * Drops the ad unit id, which MoPub keeps.
         */
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
