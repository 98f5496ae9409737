package com.appodeal.ads.utils;

import java.util.HashMap;
import java.util.Map;

/** Shows of this session: the count per ad type and the network shown last. */
public class DeviceUtils {

    private static final Map<Integer, Integer> shows = new HashMap<>();
    private static final Map<Integer, String> lastNetwork = new HashMap<>();

    public static synchronized void trackShow(int adType, String network) {
        lastNetwork.put(adType, network);
    }

    public static synchronized void logShow(int adType) {
        Integer n = shows.get(adType);
        shows.put(adType, n == null ? 1 : n + 1);
    }

    public static synchronized int getShows(int adType) {
        Integer n = shows.get(adType);
        return n == null ? 0 : n;
    }

    public static synchronized String getLastNetwork(int adType) {
        return lastNetwork.get(adType);
    }
}
