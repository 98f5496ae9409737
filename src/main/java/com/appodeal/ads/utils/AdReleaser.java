package com.appodeal.ads.utils;

import com.appodeal.ads.Ad2;
import com.appodeal.ads.ReflectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/** Expiry timers: a loaded ad with an exptime (ms) expires that long after it is scheduled. */
public class AdReleaser {

    public interface AdCallback {
        void onExpired(Ad2 ad);
    }

    private static final Map<Ad2, Runnable> timers = new IdentityHashMap<>();

    public static void schedule(final Ad2 ad, final AdCallback callback) {
        if (ad == null || ad.getExpiryTime() <= 0) {
            return;
        }
        release(ad);
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                synchronized (timers) {
                    if (timers.remove(ad) != this) {
                        return;
                    }
                }
                callback.onExpired(ad);
            }
        };
        synchronized (timers) {
            timers.put(ad, timer);
        }
        ReflectionUtils.postDelayed(timer, (int) ad.getExpiryTime());
    }

    /** Stops watching the ad; a pending expiry of it never fires. */
    public static void release(Ad2 ad) {
        synchronized (timers) {
            timers.remove(ad);
        }
    }

    public static void releaseAll(Collection<? extends Ad2> ads) {
        for (Ad2 ad : new ArrayList<>(ads)) {
            release(ad);
        }
    }
}
