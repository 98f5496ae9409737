// Stand-in for the Chartboost SDK (com.chartboost.sdk): the ad cache handler.
package com.chartboost.sdk;

import com.chartboost.sdk.impl.bb;

public class d {
    private final bb cache = new bb();

    public bb a() {
        return cache;
    }
}
