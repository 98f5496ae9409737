/*
 * Abstract recipe for a network: subclasses supply its name and createNetwork, and may list the
 * classes, activities and services it needs. The defaults are empty, so by default nothing is
 * required.
 */
package com.appodeal.ads;

import android.util.Pair;

import java.util.Collections;
import java.util.List;

/**
 * Describes one network: its name, how to create it, and the classes, activities and services that
 * must be present for AdapterFactory to register it.
 */
public abstract class AdNetworkBuilder {

    /**
     * The three array defaults all return this one shared array, so callers must not write to it.
     */
    private static final String[] NONE = new String[0];

    public abstract String getName();

    public abstract AdNetwork createNetwork();

    public String[] getRequiredClasses() {
        return NONE;
    }

    public String[] getActivityClasses() {
        return NONE;
    }

    public String[] getServiceClasses() {
        return NONE;
    }

    /** (service class, (meta-data name, value or null)) pairs; the pair may be null. */
    public List<Pair<String, Pair<String, String>>> getRequiredServices() {
        // The default is an immutable empty list.
        return Collections.emptyList();
    }

    public boolean isAutoInitialized() {
        return false;
    }
}
