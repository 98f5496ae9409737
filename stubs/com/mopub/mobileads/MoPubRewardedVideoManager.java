// Stand-in for the MoPub SDK (com.mopub): the loaded rewarded ads by ad unit.
package com.mopub.mobileads;

import java.util.HashMap;
import java.util.Map;

public class MoPubRewardedVideoManager {
    private static final RewardedAdData rewardedAdData = new RewardedAdData();

    private static RewardedAdData getRewardedAdData() {
        return rewardedAdData;
    }

    static void put(String adUnitId, Object customEvent) {
        rewardedAdData.customEvents.put(adUnitId, customEvent);
    }

    static class RewardedAdData {
        private final Map<String, Object> customEvents = new HashMap<>();

        private Object getCustomEvent(String adUnitId) {
            return customEvents.get(adUnitId);
        }
    }
}
