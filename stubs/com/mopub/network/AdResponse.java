// Stand-in for the MoPub SDK (com.mopub): a served ad's response, with the served tracking URLs.
package com.mopub.network;

import standin.StandIn;

public class AdResponse {
    private final String impressionTrackingUrl = StandIn.served("impression");
    private final String clickTrackingUrl = StandIn.served("click");

    public String getImpressionTrackingUrl() {
        return impressionTrackingUrl;
    }

    public String getClickTrackingUrl() {
        return clickTrackingUrl;
    }
}
