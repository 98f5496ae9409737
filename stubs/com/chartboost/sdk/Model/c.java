// Stand-in for the Chartboost SDK (com.chartboost.sdk): a cached ad unit and its assets.
package com.chartboost.sdk.Model;

public class c {
    private final a_2 p;

    public c(a_2 assets) {
        p = assets;
    }
}
