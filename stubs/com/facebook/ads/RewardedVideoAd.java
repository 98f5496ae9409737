// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a rewarded video; its private chain d.o.j holds the served media markup.
package com.facebook.ads;

import standin.StandIn;
import standin.StandInAd;

public class RewardedVideoAd extends StandInAd {
    private Node d;

    public RewardedVideoAd(String placementId) {
        super(placementId);
    }

    @Override
    protected void onLoad() {
        d = new Node();
        d.o = new Node();
        d.o.j = StandIn.served("video");
    }

    private static class Node {
        private Node o, p;
        private String j;
    }
}
