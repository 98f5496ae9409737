/*
 * Schedules one expiry callback per loaded ad and lets callers cancel it. An identity map ties
 * each ad object to its current timer. A timer fires the callback only if it is still that ad's
 * entry when it runs, so release and rescheduling cancel by removing or replacing the entry rather
 * than by unposting the Runnable.
 */
package com.appodeal.ads.utils;

import com.appodeal.ads.Ad;
import com.appodeal.ads.ReflectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/** Expiry timers: a loaded ad with an exptime (ms) expires that long after it is scheduled. */
public class AdReleaser {

    public interface AdCallback {
        void onExpired(Ad ad);
    }

    /**
     * Keyed by identity, so two ads that compare equal still get separate timers; every access
     * locks on the map.
     */
    private static final Map<Ad, Runnable> timers = new IdentityHashMap<>();

    public static void schedule(final Ad ad, final AdCallback callback) {
        // Ads without a positive exptime are never scheduled.
        if (ad == null || ad.getExpiryTime() <= 0) {
            return;
        }
        release(ad);
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                synchronized (timers) {
                    // An entry replaced by a newer schedule or removed by release no longer
                    // matches this Runnable, so a stale timer returns without calling back.
                    if (timers.remove(ad) != this) {
                        return;
                    }
                }
                // Called outside the lock, so the callback may schedule or release ads without
                // deadlocking.
                callback.onExpired(ad);
            }
        };
        synchronized (timers) {
            timers.put(ad, timer);
        }
        ReflectionUtils.postDelayed(timer, (int) ad.getExpiryTime());
    }

    /** Stops watching the ad; a pending expiry of it never fires. */
    public static void release(Ad ad) {
        synchronized (timers) {
            timers.remove(ad);
        }
    }

    public static void releaseAll(Collection<? extends Ad> ads) {
        for (Ad ad : new ArrayList<>(ads)) {
            release(ad);
        }
    }
}
