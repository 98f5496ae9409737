// Stand-in for the Chartboost SDK (com.chartboost.sdk): the ad controller.
package com.chartboost.sdk;

public class c {
    private final d handler = new d();

    public d c() {
        return handler;
    }
}
