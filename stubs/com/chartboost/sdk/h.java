// Stand-in for the Chartboost SDK (com.chartboost.sdk): the SDK singleton, head of the chain to the cached ad.
package com.chartboost.sdk;

public class h {
    private static final h instance = new h();
    final c q = new c();

    public static h a() {
        return instance;
    }
}
