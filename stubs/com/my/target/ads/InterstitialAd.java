// Stand-in for the myTarget SDK (com.my.target): a full-screen ad (interstitial, video or rewarded) for a slot; its private chain engine.j.videoBanner.mediaData.url holds the served media URL.
package com.my.target.ads;

import com.my.target.common.CustomParams;

import standin.StandIn;
import standin.StandInAd;

public class InterstitialAd extends StandInAd {
    private final CustomParams customParams = new CustomParams();
    private Node engine;

    /**
     * myTarget's constructor takes an int slot id and a Context.
     */
    public InterstitialAd(String slotId) {
        super(slotId);
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    @Override
    protected void onLoad() {
        engine = new Node();
        engine.j = new Node();
        engine.j.videoBanner = new Node();
        engine.j.videoBanner.mediaData = new Node();
        engine.j.videoBanner.mediaData.url = StandIn.served("video");
    }

    private static class Node {
        private Node j, videoBanner, mediaData;
        private String url;
    }
}
