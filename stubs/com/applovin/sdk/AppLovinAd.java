// Stand-in for the AppLovin SDK (com.applovin): a full-screen ad for a zone; its private spec holds the served ad JSON.
package com.applovin.sdk;

import org.json.JSONObject;

import standin.StandIn;
import standin.StandInAd;

public class AppLovinAd extends StandInAd {
    private Spec e;

    public AppLovinAd(String zoneId) {
        super(zoneId);
    }

    @Override
    protected void onLoad() {
        e = new Spec(StandIn.served);
    }

    private static class Spec {
        private final JSONObject a;

        Spec(JSONObject a) {
            this.a = a;
        }
    }
}
