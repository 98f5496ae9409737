// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad request and its builder.
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AdRequest {
    /** The request the last ad load received. */
    public static AdRequest lastLoaded;

    private final Builder builder;

    private AdRequest(Builder builder) {
        this.builder = builder;
    }

    public boolean isChildDirected() {
        return builder.childDirected;
    }

    public Location getLocation() {
        return builder.location;
    }

    public Set<String> getKeywords() {
        return builder.keywords;
    }

    public int getGender() {
        return builder.gender;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapter) {
        return builder.extras.get(adapter);
    }

    public static class Builder {
        private boolean childDirected;
        private Location location;
        private int gender;
        private final Set<String> keywords = new LinkedHashSet<>();
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        /**
         * The device is ignored here; the SDK marks it to receive test ads.
         */
        public Builder addTestDevice(String device) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            extras.put(adapter, bundle);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
