// Stand-in for the Chartboost SDK (com.chartboost.sdk): the ad cache, holding the last cached ad unit.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.Model.c;

public class bb {
    public c ad;

    public boolean f() {
        return ad != null;
    }

    public c e() {
        return ad;
    }
}
