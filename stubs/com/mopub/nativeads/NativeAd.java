// Stand-in for the MoPub SDK (com.mopub): a native ad, its assets and the served tracking URLs.
package com.mopub.nativeads;

import java.util.HashSet;
import java.util.Set;

import standin.NativeAssets;
import standin.StandIn;

public class NativeAd extends NativeAssets {
    private final Set<String> mImpressionTrackers = new HashSet<>();
    private final Set<String> mClickTrackers = new HashSet<>();

    public NativeAd(String adUnitId) {
        super(adUnitId);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        add(mImpressionTrackers, StandIn.served("impression"));
        add(mClickTrackers, StandIn.served("click"));
    }

    private static void add(Set<String> trackers, String url) {
        if (url != null) {
            trackers.add(url);
        }
    }
}
